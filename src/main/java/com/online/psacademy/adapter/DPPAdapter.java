/*
 * Shows DPP items with the notice adapter unchanged, passing the context and list straight to it.
 */
package com.online.psacademy.adapter;

import android.content.Context;

import com.online.psacademy.customItem.NoticeItem;

import java.util.ArrayList;

public class DPPAdapter extends NoticeAdapter {

    public DPPAdapter(Context context, ArrayList<NoticeItem> noticeItems) {
        super(context, noticeItems);
    }
}
