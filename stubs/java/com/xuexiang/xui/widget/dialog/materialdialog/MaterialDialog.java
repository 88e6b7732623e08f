// Stand-in for XUI's MaterialDialog (com.xuexiang.xui, not served by any registry here): a single
// choice list or a text input, built on the platform AlertDialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence[] mItems;
        private int mSelectedIndex = -1;
        private ListCallbackSingleChoice mListCallback;
        private CharSequence mPositiveText;
        private int mInputMin = -1;
        private int mInputMax = -1;
        private int mInputType = -1;
        private CharSequence mInputHint;
        private CharSequence mInputPrefill;
        private boolean mInputAllowEmpty;
        private InputCallback mInputCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(mContext.getText(titleRes));
        }

        public Builder items(int itemsRes) {
            mItems = mContext.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            mSelectedIndex = selectedIndex;
            mListCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            mPositiveText = positiveText;
            return this;
        }

        public Builder inputRange(int minLength, int maxLength) {
            mInputMin = minLength;
            mInputMax = maxLength;
            return this;
        }

        public Builder inputType(int type) {
            mInputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback) {
            mInputHint = hint;
            mInputPrefill = prefill;
            mInputAllowEmpty = allowEmpty;
            mInputCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.setTitle(mTitle);
            EditText input = new EditText(mContext);
            if (mItems != null) {
                ListView list = new ListView(mContext);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mItems));
                if (mSelectedIndex >= 0) {
                    list.setItemChecked(mSelectedIndex, true);
                }
                // The single-choice callback runs on every item click, and the positive button
                // never reports the selection; XUI's MaterialDialog reports the choice when the
                // positive button is pressed if one is set.
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (mListCallback.onSelection(dialog, view, position, mItems[position])) {
                        dialog.dismiss();
                    }
                });
                dialog.setView(list);
            } else if (mInputCallback != null) {
                if (mInputType != -1) {
                    input.setInputType(mInputType);
                }
                input.setHint(mInputHint);
                input.setText(mInputPrefill);
                dialog.setView(input);
            }
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, (d, which) -> {
                    if (mInputCallback != null) {
                        mInputCallback.onInput(dialog, input.getText());
                    }
                });
            }
            dialog.show();
            if (mInputCallback != null && mPositiveText != null) {
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int length = s.length();
                        boolean valid = (mInputAllowEmpty || length > 0)
                                && (length == 0 || mInputMin <= 0 || length >= mInputMin)
                                && (mInputMax <= 0 || length <= mInputMax);
                        dialog.getButton(BUTTON_POSITIVE).setEnabled(valid);
                    }
                };
                input.addTextChangedListener(watcher);
                watcher.afterTextChanged(input.getText());
            }
            return dialog;
        }
    }
}
