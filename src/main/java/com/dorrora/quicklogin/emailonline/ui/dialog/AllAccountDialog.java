/*
 * Shows a dialog listing the stored accounts, where the user can switch to one, remove one or ask
 * to add one, and reports each action to an AccountActionListener host. The host comes from the
 * attaching context when that context implements the interface, or from setListener. The current
 * email arrives through the newInstance arguments and is read back in onCreate. Views are bound in
 * onCreateView and unbound in onDestroyView, and each onResume re-notifies the adapter and resizes
 * the list. Selecting another account starts a sign-in on an IO thread, and its result goes to the
 * host captured at the moment of selection.
 */
package com.dorrora.quicklogin.emailonline.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.utils.DialogHelper;
import com.dorrora.quicklogin.emailonline.ui.adapter.AccountMailAdapter;
import com.dorrora.quicklogin.emailonline.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AllAccountDialog extends BaseDialogFragment implements AccountMailAdapter.ItfAccountAdapter {
    @BindView(R.id.rv_accounts)
    RecyclerView rvAllAccounts;
    private Unbinder unbinder;
    /**
     * Raw list of Account items filled by setAccounts. removeAccount deletes from it by adapter
     * position, so its order has to match the rows on screen.
     */
    private ArrayList accounts;
    private AccountMailAdapter adapter;
    /**
     * Receives the dialog's actions. It is null when the host neither implements the interface nor
     * called setListener, and then each action only affects the dialog itself.
     */
    private AccountActionListener listener;
    /**
     * Stays "" when the dialog was created without arguments, so the equals call in onAccountSelected
     * has a value to compare against.
     */
    private String currentEmail = "";

    /**
     * Implemented by the host. The boolean of onAccountRemoved is true when the removed account
     * was the signed-in one.
     */
    public interface AccountActionListener {
        void onDismiss();

        void onAccountSelected(Account account);

        void onAccountRemoved(Account account, boolean z);

        void onAccountSignedIn(Account account);

        void onAddAccount();
    }

    /**
     * Binding comes first because rvAllAccounts is null until ButterKnife fills it. The adapter
     * gets whatever list accounts holds at this moment, so setAccounts belongs before the view is
     * created.
     */
    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        adapter = new AccountMailAdapter(getContext(), accounts);
        adapter.setOnAccountItemListener(this);
        rvAllAccounts.setAdapter(adapter);

    }

    /**
     * Runs from the confirm button. It closes the confirmation, then either dismisses this dialog
     * when the removed account is the signed-in one, or drops row i from the list and animates its
     * removal. The host is told in both cases, with the flag saying which path ran.
     */
    private void removeAccount(Account account, int i, DialogInterface dialogInterface, int i2) {

        dialogInterface.cancel();

        boolean isCurrentAccount = AccountManager.getCurrentAccountEmail().equals(account.getAccountEmail());
        // if remove current account need close dialog
        if (isCurrentAccount) {
            dismiss();
        } else {
            accounts.remove(i);
            adapter.notifyItemRemoved(i);

        }
        if (listener != null) {
            listener.onAccountRemoved(account, isCurrentAccount);
        }
    }


    /**
     * Takes the host as a parameter instead of reading listener, which onDetach sets to null. A
     * null host drops the result.
     */
    private static void notifySignedIn(AccountActionListener host, Account account) {
        if (host != null) {
            host.onAccountSignedIn(account);
        }
    }

    /**
     * The email goes into the arguments bundle, so it is kept when the fragment is recreated;
     * onCreate reads it back under the same key.
     */
    public static AllAccountDialog newInstance(String currentAccount) {
        AllAccountDialog dialog = new AllAccountDialog();
        Bundle args = new Bundle();
        args.putString("CURRENT_EMAIL_ACCOUNT", currentAccount);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * More than three rows caps the list at the max-height dimension: 4 accounts scroll inside a
     * fixed box, while 3 or fewer let the list wrap its content. Without an adapter the height
     * also wraps.
     */
    private void adjustListHeight() {
        ViewGroup.LayoutParams params = rvAllAccounts.getLayoutParams();
        if (adapter != null && adapter.getItemCount() > 3) {
            // Limit max height
            params.height = (int) getResources().getDimension(R.dimen.max_height_rv_account_dialog);
        } else {
            // Auto height
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rvAllAccounts.setLayoutParams(params);
    }

    /**
     * Height is recomputed after the notify because the row count may have crossed the three-row
     * threshold.
     */
    public void updateAdapter() {
        adapter.notifyDataSetChanged();
        adjustListHeight();
    }

    /**
     * Copies the given items into a fresh list, so later changes to the caller's list do not reach
     * the dialog.
     */
    public void setAccounts(List arrayList) {
        accounts = new ArrayList();
        accounts.addAll(arrayList);
    }

    @Override
    public void onAccountSelected(Account account, int i) {
        if (currentEmail.equals(account.getAccountEmail())) {
            dismiss();
            return;
        }
        DialogHelper.showLoading(getContext(), getString(R.string.status_please_waiting));
        AccountManager.setCurrentAccount(account);
        // The sign-in ends after the dialog has gone, so it reports to the host it was started for;
        // a failed one reports the stored account, whose inbox then opens with its stored folders
        AccountActionListener host = listener;
        AccountManager.signIn(requireContext(), account).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(account1 -> notifySignedIn(host, (Account) account1),
                        throwable -> notifySignedIn(host, account));

        if (listener != null) {
            listener.onAccountSelected(account);
        }
        DialogHelper.hideLoading();
        dismiss();
    }

    @Override
    public void onAccountRemoved(final Account account, final int i) {
        new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogDanger))
                .setTitle(getString(R.string.lbl_title_remove_acc))
                .setMessage(getString(R.string.lbl_delete_this_account))
                .setPositiveButton(R.string.lbl_action_ok, (dialogInterface, i1) -> removeAccount(account, i, dialogInterface, i1))
                .setNegativeButton(R.string.lbl_action_cancel, (dialogInterface, i1) -> cancelDialog(dialogInterface, i1)).setCancelable(false).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned only when the context implements the interface. A listener set earlier with
        // setListener is replaced in that case and kept otherwise.
        if (context instanceof AccountActionListener) {
            listener = (AccountActionListener) context;
        }
    }

    @OnClick(R.id.lnl_add_account)
    void onClick(View view) {
        // Adding goes ahead only with a listener; without one the click does nothing and the
        // dialog stays open.
        if (view.getId() == R.id.lnl_add_account && listener != null) {
            listener.onAddAccount();
            dismiss();
        }
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            currentEmail = getArguments().getString("CURRENT_EMAIL_ACCOUNT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both window calls go through getDialog, so this fragment has to be shown as a dialog
        // rather than embedded in a layout.
        getDialog().getWindow().requestFeature(1);
        getDialog().setCanceledOnTouchOutside(true);
        View inflate = layoutInflater.inflate(R.layout.dialog_allaccount, viewGroup, false);
        initViews(inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in initViews. The binding object refuses a second unbind, so each
        // view creation must be released exactly once.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDismiss is sent on detach, not on dismiss(). Clearing the listener afterwards stops
        // later callbacks of the dialog reaching the host; a started sign-in keeps its own.
        if (listener != null) {
            listener.onDismiss();
        }
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null anywhere along the activity, window manager or dialog chain is caught and logged.
        // In that case the list is neither refreshed nor resized.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            getDialog().getWindow().setLayout(-1, -2);
            refresh();
        } catch (NullPointerException e) {
            Log.d("AllAccountDialog", "onResume NullPointerException");
        }
    }

    public void refresh() {
        updateAdapter();
    }

    public void setListener(AccountActionListener accountActionListener) {
        // A listener set here is cleared in onDetach in the same way as one taken from the
        // context.
        listener = accountActionListener;
    }
}
