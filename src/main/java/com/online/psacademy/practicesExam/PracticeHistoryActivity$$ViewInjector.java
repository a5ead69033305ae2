/*
 * Binds the three views of the practice history screen (the toolbar, its title and the history
 * list) to PracticeHistoryActivity fields through ButterKnife's Finder; reset nulls them again.
 */
package com.online.psacademy.practicesExam;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class PracticeHistoryActivity$$ViewInjector
{
    /**
     * Each lookup is required, so a missing id in the layout stops injection with an error naming
     * the field.
     */
    public static void inject(ButterKnife.Finder finder, final PracticeHistoryActivity target, Object source)
    {
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
        target.historyRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.historyRecycleView, "field 'historyRecycleView'");
    }

    public static void reset(PracticeHistoryActivity target)
    {
        target.toolbar = null;
        target.toolTitle = null;
        target.historyRecycleView = null;
    }
}
