package mibeTro.Util.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every page. onCreateView inflates getLayoutId, then calls initView(root) and setData.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected boolean isVisibleToUser;
    private String fragmentTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // 0 means the page has no content of its own
        View root = layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
        initView(root);
        setData();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    protected abstract void setData();

    //页面标题，用于TabLayout
    public BaseFragment setFragmentTitle(String title) {
        this.fragmentTitle = title;
        return this;
    }

    public String getFragmentTitle() {
        return fragmentTitle;
    }

    public void startActivity(Class<?> cls, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishSelf && getActivity() != null) {
            getActivity().finish();
        }
    }

    public void startIntent(String action, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishSelf && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Starts for a result through the host activity, so the plain request code comes back to the
     * host's onActivityResult, which hands it on to the page. The code also travels as extra
     * "sendTag", which the started screen hands back as its result code.
     */
    public void startIntent(String action, Bundle extras, int requestCode) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("sendTag", requestCode);
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true when some permission had to be requested; the answer comes to this
     * fragment's onRequestPermissionsResult with requestCode.
     */
    public boolean startGave(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        return true;
    }

}
