/*
 * Builds an input row made of a square icon view followed by a single-line EditText that fills the
 * remaining space. Setters choose the icon, hint and text, switch the input type, and add input
 * filters. Each filter method appends to the filters already on the EditText, so length and space
 * filters can be combined in any order. setText turns null into an empty string, and getText
 * returns an empty string rather than null.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.util.Util_2;

public class SdkEditText extends LinearLayout {

    protected Context mContext;

    protected int mIconWidth;

    protected EditText mEdit;

    protected View mIcon;

    /**
     * Id given to the icon view; within this class it is only assigned, so it matters only to code
     * that looks the icon up by id.
     */
    protected static final int ID_USER_LOGO = 1001;

    public SdkEditText(Context context) {
        super(context);
        mIconWidth = Util_2.getInt(context, 16);
        mContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        initIcon();
        initEdit();
    }

    private void initIcon() {

        mIcon = new View(mContext);
        mIcon.setId(ID_USER_LOGO);
        LinearLayout.LayoutParams uiLP =
            new LinearLayout.LayoutParams(mIconWidth, mIconWidth);
        uiLP.leftMargin = mIconWidth;
        mIcon.setLayoutParams(uiLP);
        addView(mIcon);
    }

    private void initEdit() {
        mEdit = new EditText(mContext);
        LinearLayout.LayoutParams elp =
            new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
        // Margins equal to the icon width put gaps between the icon and the field and at the right
        // edge.
        elp.leftMargin = mIconWidth;
        elp.rightMargin = mIconWidth;
        mEdit.setLayoutParams(elp);
        mEdit.setSingleLine(true);
        mEdit.setHintTextColor(Util_2.getColor(mContext, "dcn_hint"));
        mEdit.setEllipsize(TextUtils.TruncateAt.END);
        mEdit.setTextSize(Util_2.getTextSize(mContext, 18));
        mEdit.setTextColor(Util_2.getColor(mContext,
                "dcn_title_button_unchoosed"));
        mEdit.setBackgroundResource(Util_2.getDrawableId(mContext,
                "dcn_transparent"));
        mEdit.setGravity(Gravity.CENTER_VERTICAL);
        addView(mEdit);
    }

    public void setIcon(int res) {
        mIcon.setBackgroundResource(res);
    }

    public void setHint(String hint) {
        mEdit.setHint(hint);

    }

    public EditText getEditText() {
        return mEdit;
    }

    public String getText() {
        String s = mEdit.getText().toString();
        if (s == null) {
            s = "";
        }
        return s;
    }

    public void setText(String text) {
        // A null text clears the field instead of being passed to EditText.
        mEdit.setText(text == null ? "" : text);
    }

    /**
     * Each set*Type call replaces the whole input type, so only the last one called applies.
     */
    public void setPasswordType() {
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 设置输入类型，特指电话号码或者订单号码
     */
    public void setNumberType() {
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 设置输入类型，特指金额和序列号类型
     */
    public void setMoneyType() {
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 设置英文输入类型
     */
    public void setEnglishType() {
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_URI);
    }

    /**
     * 设置最大长度限制
     * 
     * @param max
     */
    public void setMaxLength(int max) {
        // Copies the current filters into an array one longer and puts the new LengthFilter last;
        // for example, with one existing space filter the result is [space filter,
        // LengthFilter(max)]. Calling again appends a second length filter instead of replacing
        // the first, so the smaller limit governs.
        InputFilter[] ifs = mEdit.getFilters();
        if (ifs != null) {

            InputFilter[] nifs = new InputFilter[ifs.length + 1];
            for (int i = 0; i < ifs.length + 1; i++) {
                if (i == ifs.length) {

                    nifs[i] = new InputFilter.LengthFilter(max);
                }
                else {
                    nifs[i] = ifs[i];
                }
            }
            mEdit.setFilters(nifs);
        }
        else {
            ifs = new InputFilter[1];
            ifs[0] = new InputFilter.LengthFilter(max);
            mEdit.setFilters(ifs);
        }
    }

    /**
     * 过滤空格输入
     */
    public void setNOSpaces() {
        // Appends a SpacesEditLinstene after any existing filters, in the same way as
        // setMaxLength.
        InputFilter[] ifs = mEdit.getFilters();
        if (ifs != null) {
            InputFilter[] nifs = new InputFilter[ifs.length + 1];
            for (int i = 0; i < ifs.length + 1; i++) {
                if (i == ifs.length) {
                    nifs[i] = new SpacesEditLinstene();
                }
                else {
                    nifs[i] = ifs[i];
                }
            }
            mEdit.setFilters(nifs);
        }
        else {
            ifs = new InputFilter[1];
            ifs[0] = new SpacesEditLinstene();
            mEdit.setFilters(ifs);
        }
    }

    public class SpacesEditLinstene implements InputFilter {
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one space is dropped; typed or pasted text such as
            // "a b" or two spaces passes unchanged because it does not equal " ".
            if (source.toString().equals(" ")) {
                return "";
            }
            else {
                return source;
            }
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard() {
        // Uses the EditText's window token, so the keyboard is hidden for the window this field is
        // shown in.
        InputMethodManager imm =
            (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
    }
}
