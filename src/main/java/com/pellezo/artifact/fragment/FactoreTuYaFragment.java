/*
 * Drives a drawing toolbar. Four top tabs pick shape, stroke width, color or eraser, and each tab
 * shows one of three option groups and hides the other two. Every choice goes to the hosting
 * activity, which onAttach casts to MediaCallback, as an onToolSelected, onShapeSelected, onScale,
 * onColorSelected or onEraserSelected call. The fragment keeps no drawing state beyond which
 * buttons are checked. onViewInit binds the views and checks a default in each group, initData
 * sends the first color, and initListeners wires the four groups, so the views must be bound
 * before initListeners runs.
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

public class FactoreTuYaFragment extends BaseFragment {
    /**
     * Set in onAttach from the host activity and read by initData and by every listener. It is
     * null until attach, so none of those may run earlier.
     */
    private MediaCallback controller;

    /**
     * These fields stay package-private because the generated binder in this package assigns and
     * clears them directly. Their ids and names must match that binder.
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
     * This layout must contain every id bound below, or binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.tuya_factory_fragment;
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        // Binding has to come before the check calls below, which would otherwise run on null
        // fields.
        ButterKnife.bind(this, view);
        // Defaults are the brush tab, freehand shape, smallest width and first color. Each of
        // these calls reaches a group's listener only if that listener is already set.
        mRgTuya.check(R.id.rb_huabi);
        mRgTuyaWay.check(R.id.rb_shouhui);
        mRgTuyaCuxi.check(R.id.rb_one);
        mRgColor.check(R.id.rb_one_color);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement MediaCallback fails here with ClassCastException.
        controller = (MediaCallback) getActivity();
    }

    @Override
    protected void initData() {
        super.initData();
        // Sends the same color as the rb_one_color default checked in onViewInit, so the host
        // starts in step with the checked button.
        controller.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
    }

    @Override
    protected void initListeners() {
        // Each case checks the id that is already checked again. RadioGroup.check returns early
        // for the current id, so this does not re-enter the listener.
        mRgTuya.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_huabi:
                        //画笔
                        mRgTuya.check(R.id.rb_huabi);
                        // Sends tool index 1; no other case in this file calls onToolSelected.
                        controller.onToolSelected(1);
                        // Each tab makes exactly one of the three option groups visible. Brush
                        // shows shapes, width and eraser show widths, and color shows colors.
                        mRgTuyaWay.setVisibility(View.VISIBLE);
                        mRgColor.setVisibility(View.GONE);
                        mRgTuyaCuxi.setVisibility(View.GONE);
                        break;
                    case R.id.rb_cuxi:
                        //粗细
                        mRgTuya.check(R.id.rb_cuxi);
                        // Picking the width tab resets the width to the smallest step, 20,
                        // and checks rb_one to match.
                        mRgTuyaCuxi.check(R.id.rb_one);
                        // If rb_one was not already checked, the check above also fires the width
                        // listener, which sends onScale(20.0F). The host can then get the same
                        // width twice in a row.
                        controller.onScale(20.0F);
                        mRgTuyaWay.setVisibility(View.GONE);
                        mRgColor.setVisibility(View.GONE);
                        mRgTuyaCuxi.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_yance:
                        //颜色
                        mRgTuya.check(R.id.rb_yance);
                        mRgTuyaWay.setVisibility(View.GONE);
                        mRgColor.setVisibility(View.VISIBLE);
                        mRgTuyaCuxi.setVisibility(View.GONE);
                        // Opening the color tab sends the first color again, and checks
                        // rb_one_color to match.
                        mRgColor.check(R.id.rb_one_color);
                        // If another color was checked, the check above already sent colorOneQutu
                        // through the color listener, so the host receives that color twice.
                        controller.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
                        break;
                    case R.id.rb_xiangpi:
                        //橡皮擦
                        mRgTuya.check(R.id.rb_xiangpi);
                        // onEraserSelected runs before the index is set to 0, which is the same index the
                        // freehand button sends.
                        controller.onEraserSelected();
                        mRgTuyaWay.setVisibility(View.GONE);
                        mRgColor.setVisibility(View.GONE);
                        // The eraser tab shows the width group rather than the shapes, so width
                        // buttons stay reachable. Unlike the width tab, it does not reset the
                        // width.
                        mRgTuyaCuxi.setVisibility(View.VISIBLE);
                        controller.onShapeSelected(0);
                        break;
                }
            }
        });

        // Each of the nine buttons maps to one color resource, resolved through AppUtils.getColor
        // and passed to the host. An id not listed, such as -1 when the group is cleared, sends
        // nothing.
        mRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one_color:
                        mRgColor.check(R.id.rb_one_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorOneQutu));
                        break;
                    case R.id.rb_two_color:
                        mRgColor.check(R.id.rb_two_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorTwoQutu));
                        break;
                    case R.id.rb_three_color:
                        mRgColor.check(R.id.rb_three_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorThreeQutu));
                        break;
                    case R.id.rb_fore_color:
                        mRgColor.check(R.id.rb_fore_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorForeQutu));
                        break;
                    case R.id.rb_five_color:
                        mRgColor.check(R.id.rb_five_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorFiveQutu));
                        break;
                    case R.id.rb_six_color:
                        mRgColor.check(R.id.rb_six_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorSixQutu));
                        break;
                    case R.id.rb_seven_color:
                        mRgColor.check(R.id.rb_seven_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorEightQutu));
                        break;
                    case R.id.rb_eight_color:
                        mRgColor.check(R.id.rb_eight_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorNineQutu));
                        break;
                    case R.id.rb_nine_color:
                        mRgColor.check(R.id.rb_nine_color);
                        controller.onColorSelected(AppUtils.getColor(R.color.colorTonQutu));
                        break;
                }

            }
        });

        // Widths double at each step: 20, 40, 80, 160 and 320. So rb_three sends four times the
        // width of rb_one, and rb_five sends sixteen times. An unlisted id sends nothing.
        mRgTuyaCuxi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        //粗细
                        mRgTuyaCuxi.check(R.id.rb_one);
                        controller.onScale(20.0F);
                        break;
                    case R.id.rb_two:
                        //粗细
                        mRgTuyaCuxi.check(R.id.rb_two);
                        controller.onScale(40.0F);
                        break;
                    case R.id.rb_three:
                        //粗细
                        mRgTuyaCuxi.check(R.id.rb_three);
                        controller.onScale(80.0F);
                        break;
                    case R.id.rb_fore:
                        //粗细
                        mRgTuyaCuxi.check(R.id.rb_fore);
                        controller.onScale(160.0F);
                        break;
                    case R.id.rb_five:
                        //粗细
                        mRgTuyaCuxi.check(R.id.rb_five);
                        controller.onScale(320.0F);
                        break;

                }
            }
        });
        mRgTuyaWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The indices are not in button order: line sends 2 and rect sends 3. Change them
                // only together with the receiver of onShapeSelected.
                switch (checkedId) {
                    case R.id.rb_shouhui:
                        mRgTuyaWay.check(R.id.rb_shouhui);
                        controller.onShapeSelected(0);
                        break;
                    case R.id.rb_arrow:
                        mRgTuyaWay.check(R.id.rb_arrow);
                        controller.onShapeSelected(1);
                        break;
                    case R.id.rb_rect:
                        mRgTuyaWay.check(R.id.rb_rect);
                        controller.onShapeSelected(3);
                        break;
                    case R.id.rb_line:
                        mRgTuyaWay.check(R.id.rb_line);
                        controller.onShapeSelected(2);
                        break;
                    case R.id.rb_circle:
                        mRgTuyaWay.check(R.id.rb_circle);
                        // Circle sends 4, the highest index this listener sends. Any id other than
                        // the five shape buttons sends nothing.
                        controller.onShapeSelected(4);
                        break;
                }
            }
        });
    }
}
