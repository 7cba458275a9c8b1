/*
 * Shows the doodle editing options as four RadioGroups and forwards each choice to the hosting
 * activity through MediaCallback. onAttach casts the activity to MediaCallback and keeps it in
 * presenter, which initData and every listener then call. onViewInit binds the views and checks
 * one default button in each group, initData sends the first color, and initListeners wires the
 * groups. mRgTuya acts as the top-level switch: each of its buttons makes a presenter call and
 * shows one of the other three groups while hiding the rest.
 */
package com.pellezo.artifact.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.presenter.MediaCallback;
import com.pellezo.artifact.util.AppUtils;

/**
 * 涂鸦选项的fragment
 */
public class FactoreTuYaEditFragment extends BaseFragment {
    /**
     * These fields are package-private because the generated binder in this package assigns them
     * directly; making them private would break that assignment. They stay null until
     * ButterKnife.bind runs in onViewInit.
     */
    @BindView(R.id.rb_huabi)
    RadioButton mRbHuabi;
    @BindView(R.id.rb_cuxi)
    RadioButton mRbCuxi;
    @BindView(R.id.rb_yance)
    RadioButton mRbYance;
    @BindView(R.id.rb_xiangpi)
    RadioButton mRbXiangpi;
    @BindView(R.id.rg_tuya)
    RadioGroup mRgTuya;
    @BindView(R.id.rb_shouhui)
    RadioButton mRbShouhui;
    @BindView(R.id.rb_arrow)
    RadioButton mRbArrow;
    @BindView(R.id.rb_rect)
    RadioButton mRbRect;
    @BindView(R.id.rb_line)
    RadioButton mRbLine;
    @BindView(R.id.rb_circle)
    RadioButton mRbCircle;
    @BindView(R.id.rg_tuya_way)
    RadioGroup mRgTuyaWay;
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
    @BindView(R.id.rg_tuya_cuxi)
    RadioGroup mRgTuyaCuxi;
    @BindView(R.id.rb_one_color)
    RadioButton mRbOneColor;
    @BindView(R.id.rb_two_color)
    RadioButton mRbTwoColor;
    @BindView(R.id.rb_three_color)
    RadioButton mRbThreeColor;
    @BindView(R.id.rb_fore_color)
    RadioButton mRbForeColor;
    @BindView(R.id.rb_five_color)
    RadioButton mRbFiveColor;
    @BindView(R.id.rb_six_color)
    RadioButton mRbSixColor;
    @BindView(R.id.rb_seven_color)
    RadioButton mRbSevenColor;
    @BindView(R.id.rb_eight_color)
    RadioButton mRbEightColor;
    @BindView(R.id.rb_nine_color)
    RadioButton mRbNineColor;
    @BindView(R.id.rg_color)
    RadioGroup mRgColor;
    @BindView(R.id.rb_shouhui_xiangpi)
    RadioButton mRbShouhuiXiangpi;
    @BindView(R.id.rb_arrow_xiangpi)
    RadioButton mRbArrowXiangpi;
    @BindView(R.id.rb_rect_xiangpi)
    RadioButton mRbRectXiangpi;
    @BindView(R.id.rb_line_xiangpi)
    RadioButton mRbLineXiangpi;
    @BindView(R.id.rb_circle_xiangpi)
    RadioButton mRbCircleXiangpi;
    /**
     * Set in onAttach and never reset in this class, so any presenter call made before onAttach
     * throws NullPointerException.
     */
    private MediaCallback presenter;

    @Override
    protected void initData() {
        super.initData();
        // Sends colorOneQutu to match rb_one_color, which onViewInit checks by default. This
        // relies on presenter having already been set in onAttach.
        presenter.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
    }

    @Override
    protected void initArguments() {
        super.initArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MediaCallback; any other activity makes this cast throw
        // ClassCastException during attach.
        presenter = (MediaCallback) getActivity();
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        // This must run before the check calls below, because they dereference the bound groups.
        // The Unbinder returned by bind is not kept here, so the fields stay set for the
        // fragment's life.
        ButterKnife.bind(this, view);
        // Defaults are the rb_huabi tool, the rb_shouhui shape, the rb_one width and rb_one_color.
        // If the listeners are already attached when these run, each check that changes a
        // selection also calls the presenter.
        mRgTuya.check(R.id.rb_huabi);
        mRgTuyaWay.check(R.id.rb_shouhui);
        mRgTuyaCuxi.check(R.id.rb_one);
        mRgColor.check(R.id.rb_one_color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuyaedit_factory_fragment;
    }

    @Override
    protected void initListeners() {

        mRgTuya.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                // RadioGroup also reports -1 when its selection is cleared. No case matches that
                // id, so nothing is sent and every group keeps its current visibility.
                switch (id) {
                    case R.id.rb_huabi:
                        // The check at the top of each case names the id the group already holds,
                        // so RadioGroup returns at once without firing this listener a second
                        // time.
                        mRgTuya.check(R.id.rb_huabi);
                        // rb_huabi is the only button that calls onToolSelected, passing 1, and
                        // its panel is mRgTuyaWay.
                        presenter.onToolSelected(1);

                        mRgTuyaWay.setVisibility(View.VISIBLE);
                        mRgColor.setVisibility(View.GONE);
                        mRgTuyaCuxi.setVisibility(View.GONE);
                        break;
                    case R.id.rb_cuxi:
                        mRgTuya.check(R.id.rb_cuxi);
                        // Resets the width to 6.0F, the value rb_one sends, and checks rb_one to match.
                        mRgTuyaCuxi.check(R.id.rb_one);
                        // If rb_one was not already checked, the check above fires the width
                        // listener, which also sends 6.0F. The presenter therefore receives 6.0F
                        // either once or twice.
                        presenter.onScale(6.0F);

                        mRgTuyaWay.setVisibility(View.GONE);
                        mRgColor.setVisibility(View.GONE);
                        mRgTuyaCuxi.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_yance:
                        mRgTuya.check(R.id.rb_yance);

                        mRgTuyaWay.setVisibility(View.GONE);
                        mRgColor.setVisibility(View.VISIBLE);
                        mRgTuyaCuxi.setVisibility(View.GONE);
                        // Resends the first color whenever the color group is opened, and checks
                        // rb_one_color to match.
                        mRgColor.check(R.id.rb_one_color);
                        // If rb_one_color was not already checked, the check above has already
                        // sent this color through the color listener, so it arrives twice. If it
                        // was already checked, it arrives once.
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
                        break;
                    case R.id.rb_xiangpi:
                        mRgTuya.check(R.id.rb_xiangpi);
                        // onEraserSelected runs before the group swap and before onShapeSelected(0). Index
                        // 0 is the same value the freehand button sends.
                        presenter.onEraserSelected();

                        mRgTuyaWay.setVisibility(View.GONE);
                        mRgColor.setVisibility(View.GONE);
                        // rb_xiangpi reuses the width group as its panel but does not change its
                        // selection, so the last checked width stays shown.
                        mRgTuyaCuxi.setVisibility(View.VISIBLE);
                        presenter.onShapeSelected(0);
                        break;
                }
            }
        });
        mRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                // Each button passes a color resource through AppUtils.getColor to onColorSelected.
                // initData and the yance tool make the same call for the first color.
                switch (id) {
                    // RadioGroup fires this only when the checked id changes, so tapping the color
                    // that is already checked sends nothing again.
                    case R.id.rb_one_color:
                        mRgColor.check(R.id.rb_one_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
                        break;
                    case R.id.rb_two_color:
                        mRgColor.check(R.id.rb_two_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorTwoQutu));
                        break;
                    case R.id.rb_three_color:
                        mRgColor.check(R.id.rb_three_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorThreeQutu));
                        break;
                    case R.id.rb_fore_color:
                        mRgColor.check(R.id.rb_fore_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorForeQutu));
                        break;
                    case R.id.rb_five_color:
                        mRgColor.check(R.id.rb_five_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorFiveQutu));
                        break;
                    case R.id.rb_six_color:
                        mRgColor.check(R.id.rb_six_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorSixQutu));
                        break;
                    case R.id.rb_seven_color:
                        mRgColor.check(R.id.rb_seven_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorEightQutu));
                        break;
                    case R.id.rb_eight_color:
                        mRgColor.check(R.id.rb_eight_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorNineQutu));
                        break;
                    case R.id.rb_nine_color:
                        mRgColor.check(R.id.rb_nine_color);
                        presenter.onColorSelected(AppUtils.getColor(R.color.colorTonQutu));
                        break;
                }
            }
        });
//涂鸦粗细
        mRgTuyaCuxi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    // Each width goes to onScale exactly as written: rb_one 6.0F, rb_two 12.0F,
                    // rb_three 24.0F, rb_fore 48.0F and rb_five 36.0F. Both rb_cuxi and rb_xiangpi
                    // show this group.
                    case R.id.rb_one:
                        mRgTuyaCuxi.check(R.id.rb_one);
                        presenter.onScale(6.0F);
                        break;
                    case R.id.rb_two:
                        mRgTuyaCuxi.check(R.id.rb_two);
                        presenter.onScale(12.0F);
                        break;
                    case R.id.rb_three:
                        mRgTuyaCuxi.check(R.id.rb_three);
                        presenter.onScale(24.0F);
                        break;
                    case R.id.rb_fore:
                        mRgTuyaCuxi.check(R.id.rb_fore);
                        presenter.onScale(48.0F);
                        break;
                    case R.id.rb_five:
                        mRgTuyaCuxi.check(R.id.rb_five);
                        presenter.onScale(36.0F);
                        break;
                }
            }
        });
//涂鸦方式
        mRgTuyaWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    // These indices share onShapeSelected with the rb_xiangpi tool, which sends 0,
                    // the same index as rb_shouhui. After the eraser, picking rb_shouhui therefore
                    // sends no new shape value.
                    case R.id.rb_shouhui:
                        mRgTuyaWay.check(R.id.rb_shouhui);
                        //0是手绘涂鸦
                        presenter.onShapeSelected(0);
                        break;
                    case R.id.rb_arrow:
                        mRgTuyaWay.check(R.id.rb_arrow);
                        //1是箭头
                        presenter.onShapeSelected(1);
                        break;
                    case R.id.rb_rect:
                        mRgTuyaWay.check(R.id.rb_rect);
                        //3是长方形
                        presenter.onShapeSelected(3);
                        break;
                    case R.id.rb_line:
                        mRgTuyaWay.check(R.id.rb_line);
                        //2是直线
                        presenter.onShapeSelected(2);
                        break;
                    case R.id.rb_circle:
                        mRgTuyaWay.check(R.id.rb_circle);
                        //4是圆形
                        presenter.onShapeSelected(4);
                        break;
                }
            }
        });

    }

}
