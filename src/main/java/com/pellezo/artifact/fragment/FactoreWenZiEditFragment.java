/*
 * Shows a text-entry panel where the user types text, picks a size from a horizontal picker and
 * picks one of nine colors, and reports every change to the hosting activity as a MediaCallback.
 * onAttach stores that activity, onViewInit binds the views and sets the default selections,
 * initArguments builds the size labels, and initData pushes them into the picker along with the
 * starting scale and color. initData needs both textItems and presenter already set. The listeners
 * from initListeners then forward each edit. Submitting, by the add button or the keyboard's Done
 * key, toggles the presenter, clears the field and hides the keyboard.
 */
package com.pellezo.artifact.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.zhouzining.views.ScrollPickerView;
import cn.forward.zhouzining.views.StringScrollPicker;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.presenter.MediaCallback;
import com.pellezo.artifact.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FactoreWenZiEditFragment  extends BaseFragment {

    /**
     * The annotated fields are filled by ButterKnife.bind in onViewInit and nulled by that
     * binding's unbinder.
     */
    @BindView(R.id.rb_zihao)
    RadioButton mRbZihao;
    @BindView(R.id.rb_color)
    RadioButton mRbColor;
    @BindView(R.id.wenzi_rg)
    RadioGroup mWenziRg;
    @BindView(R.id.picker_05_horizontal)
    StringScrollPicker mPicker05Horizontal;
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;
    @BindView(R.id.rb_fore)
    RadioButton mRbFore;
    @BindView(R.id.rb_five)
    RadioButton mRbFive;
    @BindView(R.id.rb_six)
    RadioButton mRbSix;
    @BindView(R.id.rb_seven)
    RadioButton mRbSeven;
    @BindView(R.id.rb_eight)
    RadioButton mRbEight;
    @BindView(R.id.rb_nine)
    RadioButton mRbNine;
    @BindView(R.id.rg_color)
    RadioGroup mRgColor;
    @BindView(R.id.bt_text)
    Button mBtText;
    /**
     * Not annotated, so it is looked up by hand in onViewInit.
     */
    private EditText editText;
    /**
     * Picker labels "2" through "23", built in initArguments and parsed back into numbers when
     * picked.
     */
    private List<CharSequence> textItems;
    /**
     * The host activity, cast in onAttach; every text, size, color and submit event goes through
     * it.
     */
    private MediaCallback presenter;

    @Override
    protected void onViewInit(View root) {
        super.onViewInit(root);
        // Binding has to come before the two check calls below, which use bound fields.
        ButterKnife.bind(this, root);
        editText = (EditText) root.findViewById(R.id.wenzi_et);
        // Defaults: the size tab is selected and the first color swatch is checked.
        mWenziRg.check(R.id.rb_zihao);
        mRgColor.check(R.id.rb_one);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wenziedit_fragment;
    }

    @Override
    protected void initData() {
        mPicker05Horizontal.setData(textItems);
        // Starting scale 39 is what picking "13" produces (13 times 3), and the color matches the
        // default rb_one swatch, so the presenter starts in step with the checked buttons.
        presenter.onScale(39f);
        presenter.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
    }

    @Override
    protected void initArguments() {
        textItems = new ArrayList<>();
        // i runs from 2 to 23, giving 22 labels.
        for (int i = 2; i < 24; i++) {
            textItems.add("" + i);
        }

    }

    @Override
    protected void initListeners() {

        // The size picker and the color group share one space: choosing a tab shows one and hides
        // the other.
        mWenziRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zihao:
                        // RadioGroup ignores check on the id it already has checked, so this call
                        // does not re-enter the listener; the same holds for the check calls in
                        // the color listener.
                        mWenziRg.check(R.id.rb_zihao);
                        mPicker05Horizontal.setVisibility(View.VISIBLE);
                        mRgColor.setVisibility(View.GONE);
                        break;
                    case R.id.rb_color:
                        mWenziRg.check(R.id.rb_color);
                        mPicker05Horizontal.setVisibility(View.GONE);
                        mRgColor.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        mPicker05Horizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int pos) {
                // The labels are the integer strings from initArguments, so parsing succeeds; the
                // scale sent is three times the value, e.g. "13" gives 39f.
                List<CharSequence> data = scrollPickerView.getData();
                double size = Double.parseDouble(data.get(pos).toString());
                presenter.onScale((float) size * 3);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The add button shows only while there is text.
                if (s.toString().length() == 0) mBtText.setVisibility(View.GONE);
                else mBtText.setVisibility(View.VISIBLE);

                // Every change is forwarded, including clearing, so the presenter receives ""
                // after each submit.
                presenter.onTextInput(s.toString());
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done runs the same submit sequence as onViewClicked, so the two paths should
                // change together.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        presenter.onToggle(true);
                        // Clearing fires afterTextChanged, which hides the add button and sends
                        // "" to the presenter.
                        editText.setText("");
                        // getActivity() is non-null only while the fragment is attached.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        // Each swatch maps to one color resource, resolved by AppUtils.getColor before it reaches
        // the presenter.
        mRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        mRgColor.check(R.id.rb_one);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
                        break;
                    case R.id.rb_two:
                        mRgColor.check(R.id.rb_two);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorTwoQutu));
                        break;
                    case R.id.rb_three:
                        mRgColor.check(R.id.rb_three);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorThreeQutu));
                        break;
                    case R.id.rb_fore:
                        mRgColor.check(R.id.rb_fore);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorForeQutu));
                        break;
                    case R.id.rb_five:
                        mRgColor.check(R.id.rb_five);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorFiveQutu));
                        break;
                    case R.id.rb_six:
                        mRgColor.check(R.id.rb_six);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorSixQutu));
                        break;
                    case R.id.rb_seven:
                        mRgColor.check(R.id.rb_seven);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorEightQutu));
                        break;
                    case R.id.rb_eight:
                        mRgColor.check(R.id.rb_eight);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorNineQutu));
                        break;
                    case R.id.rb_nine:
                        mRgColor.check(R.id.rb_nine);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorTonQutu));
                        break;
                    // Any other id, including -1 from a cleared group, sends nothing.
                    default:
                        break;
                }

            }
        });


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // MediaCallback; presenter must be set here before initData or any listener uses it.
        presenter = (MediaCallback) getActivity();
    }



    /**
     * Called through the binder's debounced click listener on bt_text, which only shows while the
     * field has text.
     */
    @OnClick(R.id.bt_text)
    public void onViewClicked() {  //添加文字
        presenter.onToggle(true);
        editText.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
