/*
 * Holds one row of an app list: either a header row built from a type and a title, or an app row
 * built from a package name, label, allow and recommend flags, and an icon. App rows get an
 * alphabetic bucket index and an initial character from AlphabeticIndexHelper. These are computed
 * from the label, or from the package name when the label is null. AppOrderComparator reads them
 * through the SortableApp methods. Card type tells the rows apart: it is 0 by default, 2 for app
 * rows, and can be changed with the chaining setCardType.
 */
package com.coloros.lanmenix.data;

import android.graphics.drawable.Drawable;

import app.lanmenix.AppOrderComparator;

import index.AlphabeticIndexHelper;

public class ChildrenAppInfo implements AppOrderComparator.SortableApp {
    public boolean mAllow;
    private int mAlphabeticIndex;
    char mInitialChar;
    private String mLabel;
    public String mPackageName;
    private Drawable mPackageIcon;
    private String mTitle;
    private int mType;
    private boolean mRecommend = false;
    private int mCardType = 0;

    /**
     * Header row: the package name and label are empty, the alphabetic index keeps its default of
     * 0, and the initial char is '0'.
     */
    public ChildrenAppInfo(int mType, String mTitle) {
        this.mAllow = false;
        this.mInitialChar = '0';
        this.mRecommend = false;
        this.mCardType = 0;
        this.mType = mType;
        this.mPackageName = "";
        this.mLabel = "";
        this.mTitle = mTitle;
    }

    public ChildrenAppInfo(String mPackageName, String mLabel, boolean mAllow, boolean mRecommend,
            Drawable mPackageIcon) {
        this.mInitialChar = '0';
        this.mTitle = "";
        this.mRecommend = false;
        this.mCardType = 0;
        this.mPackageName = mPackageName;
        this.mLabel = mLabel;
        this.mAllow = mAllow;
        // Falls back to the package name for bucketing when the label is null. The same fallback
        // string is then passed to getBucketLabel, and only the first character of the returned
        // bucket label is kept as the initial.
        this.mAlphabeticIndex = AlphabeticIndexHelper.getInstance().getBucketIndex(mLabel != null ? mLabel : mPackageName);
        this.mInitialChar = AlphabeticIndexHelper.getInstance().getBucketLabel(this.mAlphabeticIndex, mLabel != null ? mLabel : mPackageName).charAt(0);
        this.mRecommend = mRecommend;
        // Every app row gets card type 2, replacing the 0 assigned above.
        this.mCardType = 2;
        this.mPackageIcon = mPackageIcon;
    }

    /**
     * A null label leaves the previous index unchanged.
     */
    private void setAlphabeticIndex(String lable) {
        if (lable != null) {
            this.mAlphabeticIndex = AlphabeticIndexHelper.getInstance().getBucketIndex(lable);
        }
    }

    @Override
    public boolean isAllow() {
        return this.mAllow;
    }

    /**
     * Returns this so the card type can be set while building the row, for example new
     * ChildrenAppInfo(type, title).setCardType(1).
     */
    public ChildrenAppInfo setCardType(int mCardType) {
        this.mCardType = mCardType;
        return this;
    }

    @Override
    public int getAlphabeticIndex() {
        return this.mAlphabeticIndex;
    }

    public int getCardType() {
        return this.mCardType;
    }

    @Override
    public char getInitialChar() {
        return this.mInitialChar;
    }

    public String getLabel() {
        return this.mLabel;
    }

    /**
     * The label is the primary ordering value, and the package name from getOrderInfo2 is the
     * secondary one.
     */
    @Override
    public String getOrderInfo1() {
        return this.mLabel;
    }

    public String getOrderInfo2() {
        return this.mPackageName;
    }

    public Drawable getPackageIcon() {
        return this.mPackageIcon;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public int getType() {
        return this.mType;
    }

    @Override
    public boolean isRecommend() {
        return this.mRecommend;
    }

    public void setInitialChar(char mInitialChar) {
        this.mInitialChar = mInitialChar;
    }

    /**
     * Unlike setmLabel, this keeps the bucket index and initial character in step with the new
     * label.
     */
    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
        setAlphabeticIndex(mLabel);
        this.mInitialChar = AlphabeticIndexHelper.getInstance().getBucketLabel(getAlphabeticIndex(), mLabel).charAt(0);
    }

    public void setmAllow(boolean mAllow) {
        this.mAllow = mAllow;
    }

    public void setmAlphabeticIndex(int mAlphabeticIndex) {
        this.mAlphabeticIndex = mAlphabeticIndex;
    }

    public void setmInitialChar(char mInitialChar) {
        this.mInitialChar = mInitialChar;
    }

    /**
     * Changes only the label; the alphabetic index and initial character keep their old values, so
     * ordering by bucket uses the previous label.
     */
    public void setmLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setmRecommend(boolean mRecommend) {
        this.mRecommend = mRecommend;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
