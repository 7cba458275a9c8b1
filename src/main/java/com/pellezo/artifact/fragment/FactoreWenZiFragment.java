/*
 * Provides the text panel of an editor. The user types text, then picks a font size from a
 * scrolling picker or a color from nine radio buttons, and each choice is pushed at once to the
 * host activity through MediaCallback. Two top radio buttons switch which of the two pickers is
 * visible. Typing streams the text to the host, and pressing the button or the keyboard's done key
 * commits it with onToggle(true) and clears the field. onAttach, initArguments and onViewInit must
 * all have run before initData and initListeners, which use the presenter, the size list and the
 * bound views.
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

public class FactoreWenZiFragment extends BaseFragment {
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
     * The edit field is looked up by hand in onViewInit rather than bound, so the view binder's
     * unbind does not clear it.
     */
    private EditText etWenzi;
    /**
     * This is the host activity itself; every size, color, text and commit goes to it.
     */
    private MediaCallback presenter;
    /**
     * Font size labels as strings, used as the picker's data.
     */
    private List<CharSequence> numbers;

    public FactoreWenZiFragment() {
    }

    @Override
    protected void initData() {
        mPicker05Horizontal.setData(numbers);
        // The initial scale of 128 equals a picked size of 32 under the times-four rule in the
        // picker listener. The initial color is the one for rb_one, which onViewInit checks.
        presenter.onScale(128.0F);
        presenter.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));

    }

    @Override
    protected void initArguments() {
        // The loop yields 48 entries, "8" through "55"; the end bound 56 is excluded.
        numbers = new ArrayList<>();
        for (int i = 8; i < 56; i++) {
            numbers.add(i + "");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement MediaCallback; otherwise the cast throws ClassCastException.
        presenter = (MediaCallback) getActivity();
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        // Binding must come before the check calls below, which use the bound groups.
        ButterKnife.bind(this, view);
        etWenzi = ((EditText) view.findViewById(R.id.wenzi_et));
        // The font size tab is selected first.
        mWenziRg.check(R.id.rb_zihao);
        //将颜色选中跳到第一位
        mRgColor.check(R.id.rb_one);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wenzi_fragment;

    }

    @Override
    protected void initListeners() {
        //顶部radioButton的点击事件
        mWenziRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one of the size picker and the color group is visible at a time.
                // Re-checking the id that is already checked does not fire this listener again, so
                // the call inside does not loop.
                switch (checkedId) {
                    case R.id.rb_zihao:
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

        //自定义view的 字体转圈
        mPicker05Horizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                // Parses the selected label and scales it by four; picking "20" sends 80.0 to
                // onScale.
                float fontSize = (float) Double.parseDouble(scrollPickerView.getData().get(position).toString()) * 4.0F;
                presenter.onScale(fontSize);
            }
        });

        //文字输入框实时监听
        etWenzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //如果文字的长度为0 就隐藏添加文字的按钮
                if (editable.toString().length() == 0) {
                    mBtText.setVisibility(View.GONE);
                } else {
                    mBtText.setVisibility(View.VISIBLE);
                }
                // Every edit is forwarded, including the empty text produced by the clear after a
                // commit.
                presenter.onTextInput(editable.toString());
            }
        });

        //点击软键盘上的完成按钮添加文字
        etWenzi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Runs the same steps as onViewClicked: commit, clear, then hide the keyboard.
                    // The clear fires afterTextChanged, which hides the button and sends an empty
                    // string.
                    case EditorInfo.IME_ACTION_DONE:
                        presenter.onToggle(true);
                        etWenzi.setText("");
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etWenzi.getWindowToken(), 0);
                        break;
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });
        //底部radioButton颜色点击事件
        mRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option sends its own color resource, resolved through AppUtils.getColor, to
                // the presenter.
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
                }
            }
        });

    }

    @OnClick(R.id.bt_text)
    public void onViewClicked() {
        // onToggle(true) is called before the clear, so the last text the host received through
        // onTextInput is still the typed one. setText("") then reaches the host as an empty
        // onTextInput.
        presenter.onToggle(true);
        etWenzi.setText("");
        // Hides the soft keyboard using the edit field's window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etWenzi.getWindowToken(), 0);
    }
}
