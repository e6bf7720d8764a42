/*
 * Shows a placeholder image and message for a failure or empty state, and passes taps on its body
 * to an optional listener. The view does not inflate its own children. initView must run once
 * children with the expected ids exist inside it, and before setExceptionType or goneLoad_tv,
 * which use the fields it fills. setExceptionType makes the view visible and picks a picture and
 * text by code, and goneView hides it again.
 */
package mibeTro.Util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaro.xdzx.R;

public class LoadAbnormalView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;

    private ImageView load_fail_type_image;
    private TextView load_fail_reason_tv;
    private TextView onClickLoad_tv;
    private LinearLayout view_layout;

    public LoadAbnormalView(Context context) {
        this(context, null);
    }

    public LoadAbnormalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and the context is kept so that setExceptionType can resolve
     * string resources.
     */
    public LoadAbnormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 初始化View
     * */
    public void initView() {
        load_fail_type_image = findViewById(R.id.load_fail_type_image);
        load_fail_reason_tv = findViewById(R.id.load_fail_reason_tv);
        onClickLoad_tv = findViewById(R.id.onClickLoad_tv);
        view_layout = findViewById(R.id.view_layout);

        // Only view_layout is given this listener, so onClick only needs to check that one id.
        view_layout.setOnClickListener(this);
    }

    /**
     *根据异常类型显示界面提示文字和图片
     *
     * @param exceptionType 1为没有网络 2为连接超时 3为暂无消息 4为暂无动态 5为页面加载失败
     * */
    public void setExceptionType(int exceptionType){
        // Visibility is set before the switch, so an unlisted code such as 6 still shows the view,
        // with whatever image and text were set before.
        setVisibility(VISIBLE);
        switch (exceptionType) {
            case 1: //没有网络
                load_fail_type_image.setImageResource(R.drawable.network_load_fail_image);
                load_fail_reason_tv.setText(mContext.getString(R.string.network_load_fail_text));
                break;
            case 2: //连接超时
                load_fail_type_image.setImageResource(R.drawable.connection_timed_out_image);
                load_fail_reason_tv.setText(mContext.getString(R.string.connection_timed_out_load_fail_text));
                break;
            case 3: //暂无消息
                load_fail_type_image.setImageResource(R.drawable.not_message_image);
                load_fail_reason_tv.setText(mContext.getString(R.string.not_message_load_fail_text));
                break;
            case 4: //暂无动态
                load_fail_type_image.setImageResource(R.drawable.not_record_image);
                load_fail_reason_tv.setText(mContext.getString(R.string.not_record_load_fail_text));
                break;
            case 5: //页面加载失败
                load_fail_type_image.setImageResource(R.drawable.page_load_fail_image);
                load_fail_reason_tv.setText(mContext.getString(R.string.page_load_fail_text));
                break;
        }
    }

    /**
     * 隐藏LoadAbnormalView
     * */
    public void goneView(){
        setVisibility(GONE);
    }

    /**
     * 设置界面点击事件
     * */
    public void setLoadContentOnClick(LoadContentOnClick loadContentOnClick){
        this.loadContentOnClick = loadContentOnClick;
    }

    /**
     * 隐藏下面文字部分的提示语
     * */
    public void goneLoad_tv() {
        // No method here shows this text again, so once hidden it stays hidden.
        onClickLoad_tv.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_layout) {
            // The listener is optional, and taps made before setLoadContentOnClick is called are
            // dropped.
            if (loadContentOnClick != null) {
                loadContentOnClick.onItemClick();
            }
        }
    }

    /**
     * Stays null until setLoadContentOnClick is called; onClick checks for that before use.
     */
    private LoadContentOnClick loadContentOnClick;

    public interface LoadContentOnClick {
        void onItemClick();
    }
}
