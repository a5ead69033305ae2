/*
 * Reuses NoticeAdapter's list display for NoticeItem entries and adds nothing; the constructor
 * only forwards the context and list.
 */
package com.online.psacademy.adapter;

import android.content.Context;

import com.online.psacademy.customItem.NoticeItem;

import java.util.ArrayList;

public class VocabularyAdapter extends NoticeAdapter {

    public VocabularyAdapter(Context context, ArrayList<NoticeItem> noticeItems) {
        super(context, noticeItems);
    }
}
