package com.gallavo.common.weidget.msg;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallavo.common.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.util.CollectionUtils;

import java.util.List;

/**
 * Floating layer
 */
public class FloatMenuView extends FrameLayout implements View.OnTouchListener {

    /**
     * Overlay window holding a draggable icon and a pop-up menu of FloatVO items; it attaches
     * itself to the WindowManager during construction.
     */
    private Context context;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Touch offsets inside the view, taken on ACTION_DOWN and zeroed on release.
     */
    private float downX;
    private float downY;
    /* Whether to stay at the edge of the screen | 是否停留在屏幕边缘 */
    private boolean atEdge;

    /* Floating window child view | 悬浮窗子View */
    private View floatView;
    /* Floating window icon | 悬浮窗icon */
    private ImageView iconView;
    /* Floating window menu items | 悬浮窗菜单选项 */
    private LinearLayout menuLayout;
    /* Whether to drag the float button | 是否拖动了浮动按钮 */
    private boolean dragging;

    /**
     * Menu item click event | 菜单item点击事件
     */
    private OnItemClickListener listener;

    /**
     * Constructor method | 构造方法
     */
    public FloatMenuView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Initialization method | 初始化方法
     */
    private void init(Context context) {
        this.context = context;
        // Get the WindowManager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Create a DisplayMetrics object to calculate the width of the screen | 创建DisplayMetrics对象，用计算屏幕宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen size in pixels at construction; onConfigurationChanged re-reads it after
        // rotation.
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // init layoutParams | 初始化layoutParams
        layoutParams = new WindowManager.LayoutParams();
        // set window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Version number at least 4.4 | 版本号不低于4.4
            // The window type is chosen by SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Version number at least 8.0 | 版本号不低于8.0
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Setting window format will default to support transparency | 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        // Do not take focus | 不获取焦点
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Floating window gravity | 悬浮窗的重力感应
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Effective position of floating window | 悬浮窗的有效位置
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Starts at x = screenWidth, the right edge, halfway down the screen.
        layoutParams.x = screenWidth;
        layoutParams.y = screenHeight / 2;
        // Floating window length | 悬浮窗的长宽
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Create the base suspension object now | 开始创建悬浮位的基本对象
        View view = createFloatView(context);
        addView(view);

        try {
            // A failure to add is only logged, and the view then stays outside any window.
            windowManager.addView(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hidden by default after creation
        // 创建完成默认后 设置为隐藏
        hide();
    }

    /**
     * Landscape switching event | 横竖屏切换事件
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Get screen length and width each time | 每次获得屏幕的长和宽
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Width and height swap on rotation, so they are re-read before the window is re-pinned.
        screenHeight = metrics.heightPixels;
        // Update floating window display | 更新悬浮窗显示
        // If the window stays now | 如果现在窗口是停留
        int moveX = layoutParams.x;
        int moveY = layoutParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: { // Vertical screen switching | 竖屏切换
                // An edge-docked window is re-pinned to the new right edge; y, and the position of
                // an undocked window, stay as they were.
                if (atEdge) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = moveY;
                } else {
                    layoutParams.x = moveX;
                    layoutParams.y = moveY;
                }
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: { // Landscape switching | 横屏切换
                if (atEdge) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = moveY;
                } else {
                    layoutParams.x = moveX;
                    layoutParams.y = moveY;
                }
                break;
            }
            default:
                break;
        }
        try {
            // Update failures, such as a view that was never added, are only logged.
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a floating view | 创建悬浮View
     */
    private View createFloatView(Context context) {
        // Inflated with no parent, so addView gives it default FrameLayout params, which
        // updateGravity later casts and edits.
        floatView = LayoutInflater.from(context).inflate(R.layout.widget_float_view, null);
        // findViews
        iconView = floatView.findViewById(R.id.iv_float_icon);
        menuLayout = floatView.findViewById(R.id.ll_float_menu);
        // Open image drag event
        // 开启图标拖动事件
        floatView.setOnTouchListener(this);
        // onTouch returns false, so a click still fires after a drag; the dragging flag stops that
        // click from toggling the menu.
        floatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dragging) {
                    if (menuLayout.getVisibility() == View.VISIBLE) {
                        menuLayout.setVisibility(View.GONE);
                    } else {
                        menuLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // 获取到Icon的宽高，用于做初始化调整距离 (经过measure才可用)
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return floatView;
    }

    /**
     * 浮动图标触摸事件监听
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are on-screen; getX/getY are inside the view.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: { // 按下时
                downX = event.getX();
                downY = event.getY();
                // 改变透明度
                layoutParams.alpha = 1.0f;
                // Touch-down makes the window fully opaque and clears the drag flag for this
                // gesture.
                windowManager.updateViewLayout(this, layoutParams);
                // 重置拖动事件
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: { // 移动时
                float moveX = event.getX();
                float moveY = event.getY();
                // 获取移动距离
                float distanceX = Math.abs(downX - moveX);
                float distanceY = Math.abs(downY - moveY);

                // 判断当前的操作是拖动还是点击事件
                if (dragging || distanceX > 3f || distanceY > 3f) {
                    // A move counts as a drag once either axis has moved more than 3px from the
                    // down point; from then on the window follows every move.
                    dragging = true;
                    // 更新浮动窗口位置参数
                    layoutParams.x = (int) (x - downX);
                    // Subtracting the in-view offset keeps the grabbed point under the finger: raw
                    // (500, 800) with offset (40, 30) puts the window at (460, 770).
                    layoutParams.y = (int) (y - downY);
                    // 刷新
                    windowManager.updateViewLayout(this, layoutParams);
                    // Dragging closes the menu.
                    menuLayout.setVisibility(View.GONE);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: { // 松开手势
                // Release always docks the window to the right edge and marks it docked, so
                // rotation keeps it there; y stays where the drag left it.
                layoutParams.x = screenWidth;
                atEdge = true;
                updateGravity(atEdge);
                // 刷新
                windowManager.updateViewLayout(this, layoutParams);
                downX = downY = 0f;
                break;
            }
            default:
                break;
        }
        // Returning false lets the click listener still receive the gesture.
        return false;
    }

    /**
     * 将浮窗移除屏幕
     */
    private void removeFromWindow() {
        try {
            // Removal failures, such as a view that was never added, are only logged.
            windowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Hides the overlay but keeps it in the window; dismiss removes it.
        this.setVisibility(View.GONE);
    }

    /**
     * 显示
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 加载新的列表数据
     */
    public void setItems(List<FloatVO> items) {
        // An empty list changes nothing. Otherwise the items are appended to those already in the
        // menu, so repeated calls add duplicates.
        if (CollectionUtils.isAnyEmpty(items)) {
            return;
        }

        // Add submenu items
        // 添加子菜单项
        addItems(items);

        // Loading items makes the overlay visible even after hide().
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新停留位置
     *
     * @param isRight true：右, false：左
     */
    private void updateGravity(boolean isRight) {
        // When stopped at the edge of the screen | 当程停留在屏幕边缘时
        if (isRight) {
            // True docks the icon to the right inside the frame; this class only ever passes true.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatView.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            floatView.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatView.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            floatView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 销毁组件
     */
    public void dismiss() {
        // Nothing here adds the view back after removal, so the instance is finished.
        hide();
        removeFromWindow();
    }

    /**
     * 添加项目
     */
    private void addItems(List<FloatVO> items) {
        if (CollectionUtils.isAnyEmpty(items)) {
            return;
        }
        for (final FloatVO item : items) {
            addItem(item);
        }
    }

    /**
     * 添加单个项目
     */
    private void addItem(final FloatVO item) {
        // Each item is inflated fresh and appended; the menu is never cleared here.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.widget_float_view_item, null);
        // 设置点击事件
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any item click closes the menu before reporting the item's id and model name.
                menuLayout.setVisibility(View.GONE);

                // 回调点击
                if (item != null && listener != null) {
                    listener.onItemClick(item.getId(), item.getModelName());
                }
            }
        });

        // 加载图标
        ImageView iconView = itemView.findViewById(R.id.iv_float_display);
        // With no image URL, the icon keeps whatever the item layout sets.
        if (!TextUtils.isEmpty(item.getModelImg())) {
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            // Loads through the application instance, so the request follows the application
            // lifecycle rather than an activity's.
            Glide.with(BaseApplication.getInstance()).load(item.getModelImg()).apply(requestOptions).into(iconView);
        }

        // 内容
        TextView titleView = itemView.findViewById(R.id.tv_float_name);
        titleView.setText(item.getModelName());

        // 设置该组件能够自适应父组件的宽高
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 添加组件
        menuLayout.addView(itemView);
    }

    /**
     * 设置点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Null clears the listener; item clicks then only close the menu.
        this.listener = listener;
    }

    /**
     * Monitor | 监听器
     */
    public interface OnItemClickListener {
        /**
         * 点击选项回调
         */
        void onItemClick(int id, String title);
    }
}
