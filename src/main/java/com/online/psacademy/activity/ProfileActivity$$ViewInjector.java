/*
 * Binds the thirteen CustomTextMedium fields of ProfileActivity to views in its layout, and clears
 * them again. inject looks up each view by its resource id in the given source through the
 * ButterKnife Finder and casts it to the field's type. reset sets every one of those same fields
 * back to null. ButterKnife.inject in ProfileActivity.onCreate reaches this code, so the lookups
 * only work once the layout has been set as content.
 */
package com.online.psacademy.activity;

import butterknife.ButterKnife;

import com.online.psacademy.R;

public class ProfileActivity$$ViewInjector {
    /**
     * The assignments do not depend on each other, so their order does not matter. If the source
     * has no view with a given id, findRequiredView fails with an error quoting the description
     * string, such as field 'tvDob'. A layout that drops any of these ids therefore breaks the
     * screen at start instead of leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.ProfileActivity target, Object source) {
        target.tvStudentName = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvStudentName, "field 'tvStudentName'");
        target.tvFathertName = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvFathertName, "field 'tvFathertName'");
        target.tvMotherName = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvMotherName, "field 'tvMotherName'");
        target.tvNumberPhone = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvNumberPhone, "field 'tvNumberPhone'");
        target.tvNumberEmail = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvNumberEmail, "field 'tvNumberEmail'");
        target.tvNumberAddress = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvNumberAddress, "field 'tvNumberAddress'");
        target.tvBatchName = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvBatchName, "field 'tvBatchName'");
        target.tvJoiningDate = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvJoiningDate, "field 'tvJoiningDate'");
        target.tvDob = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvDob, "field 'tvDob'");
        target.tvPaymentStatus = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvPaymentStatus, "field 'tvPaymentStatus'");
        target.tvLiveAttended = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvLiveAttended, "field 'tvLiveAttended'");
        target.tvMainAttempted = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvMainAttempted, "field 'tvMainAttempted'");
        target.tvPracticeAttempted = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.tvPracticeAttempted, "field 'tvPracticeAttempted'");
    }

    /**
     * Nulls exactly the fields that inject assigns, so any code that touches them afterwards must
     * run inject again first.
     */
    public static void reset(com.online.psacademy.activity.ProfileActivity target) {
        target.tvStudentName = null;
        target.tvFathertName = null;
        target.tvMotherName = null;
        target.tvNumberPhone = null;
        target.tvNumberEmail = null;
        target.tvNumberAddress = null;
        target.tvBatchName = null;
        target.tvJoiningDate = null;
        target.tvDob = null;
        target.tvPaymentStatus = null;
        target.tvLiveAttended = null;
        target.tvMainAttempted = null;
        target.tvPracticeAttempted = null;
    }
}
