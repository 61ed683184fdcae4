/*
 * Base fragment that inflates the layout given by getLayoutId and passes the new view to bindViews
 * before returning it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    protected abstract int getLayoutId();

    /**
     * onCreateView ignores the return value.
     */
    protected abstract View bindViews(View view);
}
