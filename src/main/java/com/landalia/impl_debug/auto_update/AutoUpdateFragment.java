/*
 * Debug screen for a repeated auto-update test: the user picks one device contact and a repeat
 * count above zero, and confirming hands both to the shared AutoUpdater instance and starts it.
 * The run's state lives in AutoUpdater, and the fragment only mirrors it in setUI, which reads the
 * contact and the total, remaining, success and command counts and decides whether a run is
 * active. While a run is active, setUI posts a message that returns through handleMsg 10 s later
 * and calls setUI again. The screen therefore keeps refreshing itself until the remaining count
 * reaches zero or the contact is cleared.
 */
package com.landalia.impl_debug.auto_update;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import autoupdate.AutoUpdater;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.contact.Contact;
import com.landalia.impl_debug.R;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import app.componentlocator.ServiceLocator;
import app.device2.Uint32Checker;
import dialog.EditNameDialog;
import app.timer.WeakMessageHandler;
import logging.Logger2;
import app.numparse.NumberParser;
import app.toast.Toaster;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AutoUpdateFragment extends IotBaseFragment implements WeakMessageHandler.MessageCallback2 {

    private static final String TAG = "AutoUpdateFragment";

    private String title;

    private TextView tvTitle;
    private RelativeLayout rlContact;
    private RelativeLayout rlCount;
    private TextView tvContact;
    private TextView tvCount;
    private TextView tvResidueCount;
    private TextView tvSuccessCount;
    private TextView tvConfirm;
    private TextView tvClear;

    private TextView tvBack;

    /**
     * Repeat count entered by the user; it is reset to 0 whenever input is rejected, and confirm
     * refuses any value not above 0.
     */
    private int count;

    /**
     * True while AutoUpdater has a contact and a remaining count above 0; it is recomputed only in
     * setUI and blocks picking another device.
     */
    private boolean haveUpdateContact;

    /**
     * Contact chosen in the dialog, kept apart from AutoUpdater's contact until confirm passes it
     * over.
     */
    private Contact checkContact;

    /**
     * The only message type posted to weakHandler; handleMsg refreshes the screen when it arrives.
     */
    private static final int MSG_CHECK_UPDATE_PROGRESS = 0;
    private WeakMessageHandler weakHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The args class supplies a default title when the key is missing, but with no
            // arguments bundle at all the title stays null.
            title = AutoUpdateFragmentArgs.fromBundle(bundle).getTitle();
        }
        // Created before any view exists; delayed messages come back to this fragment through
        // handleMsg.
        weakHandler = new WeakMessageHandler(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auto_update;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(v ->
            {
                NavController navController = Navigation.findNavController(v);
                navController.navigateUp();
            });

        rlContact.setOnClickListener(v ->
            {

                // Picking is refused while a run is active, so the running contact is not replaced
                // mid-run.
                if (haveUpdateContact) {
                    Toaster.showShortText("当前已有升级设备，请稍后再试");
                } else {
                    List<Contact> contactList = new ArrayList<>();
                    IDevListApi devListApi = ServiceLocator.getInstance().getApi(IDevListApi.class);
                    // Without the device-list service the dialog still opens, with an empty list.
                    if (devListApi != null) {
                        List<Contact> list = devListApi.obtainDevListForJava();
                        for (Contact contact : list) {
                            // Only contacts for which the checker returns true are offered in the
                            // dialog.
                            if (Uint32Checker.INSTANCE.isOutOfUint32Range(contact.contactId)) {
                                contactList.add(contact);
                            }
                        }
                    }

                    ChooseContactDialog dialog = new ChooseContactDialog(_mActivity, contactList);
                    dialog.setShowContactId(true);
                    dialog.show();
                    // Setting the listener after show() works because the dialog reads it only
                    // when confirm is pressed.
                    dialog.setContactSelectListener(contact ->
                        {
                            checkContact = contact;
                            tvContact.setText(checkContact.contactName + "(" + checkContact.contactId + ")");
                        });
                }
            });

        rlCount.setOnClickListener(v ->
            {

                // Blocked only when a run is active and nothing has been picked here; once a
                // contact is picked, the count can be edited even during a run.
                if (haveUpdateContact && checkContact == null) {
                    Toaster.showShortText("当前已有升级设备或未选择设备");
                } else {
                    EditNameDialog dialog = new EditNameDialog(_mActivity);
                    // Texts looked up by resource id go through the ICU format service when it
                    // exists; otherwise the plain string is used and arg is ignored.
                    dialog.setMessageFormatter((id, arg) ->
                        {
                            IComposeIcuFormatApi router = ServiceLocator.getInstance().getApi(IComposeIcuFormatApi.class);
                            if (router != null) {
                                return router.formatIcuText(id, _mActivity, arg);
                            } else {
                                return _mActivity.getString(id);
                            }
                        });
                    dialog.setOnEditNameListener(new EditNameDialog.EditNameDialogListener() {
                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(String s) {
                            // isNumeric accepts only digits, so a sign or spaces fall to the else
                            // branch. A digit string is parsed, and any result of 0 or less is
                            // reset to 0 and rejected, which leaves the dialog open. For example,
                            // "007" parses to 7 and is shown as 7.
                            if (isNumeric(s)) {
                                count = NumberParser.INSTANCE.parseIntSafe(s);
                                if (count <= 0) {
                                    count = 0;
                                    Toaster.showShortText("请输入大于0的数字");
                                } else {
                                    tvCount.setText(count + "");
                                    dialog.dismiss();
                                }
                            } else {
                                count = 0;
                                Toaster.showShortText("请输入大于0的数字");
                            }
                        }
                    });
                    dialog.show();
                }

            });

        tvConfirm.setOnClickListener(v ->
            {
                if (checkContact == null
                    || count <= 0) {
                    Toaster.showShortText("未选择设备或次数");
                } else {

                    // The contact and the total must be set before startUpdate, which runs with
                    // them.
                    AutoUpdater.getInstance().setContact(checkContact);
                    AutoUpdater.getInstance().setTotalCount(count);
                    AutoUpdater.getInstance().startUpdate();
                    // 升级中不可再次点击，setUI 会按升级状态恢复
                    tvConfirm.setEnabled(false);

                    // 10s 后更新ui
                    weakHandler.sendEmptyMessageDelayed(MSG_CHECK_UPDATE_PROGRESS, 10 * 1000);
                }
            });

        tvClear.setOnClickListener(v ->
            {
                // Reset comes first so setUI shows the cleared updater state; setUI does not touch
                // checkContact, so it is cleared separately.
                AutoUpdater.getInstance().reset();
                setUI();
                checkContact = null;
            });

    }


    private void setUI() {
        Contact contact = AutoUpdater.getInstance().getContact();
        // Example: with a contact set and 3 remaining this is true, so confirm is disabled and
        // another check is scheduled; with 0 remaining it is false, confirm is enabled again and
        // the checks stop.
        haveUpdateContact = (contact != null && AutoUpdater.getInstance().getResidueCount() > 0);
        // 如果haveUpdateContact为true,灰色
        tvConfirm.setEnabled(!haveUpdateContact);
        tvContact.setText((contact == null ? "暂无升级设备" : contact.contactName + "(" + contact.contactId + ")"));
        // These show the updater's values, not the local count field, so a count entered but not
        // yet confirmed is overwritten on the next refresh.
        tvCount.setText(AutoUpdater.getInstance().getTotalCount() + "");
        tvResidueCount.setText(AutoUpdater.getInstance().getResidueCount() + "");
        tvSuccessCount.setText(AutoUpdater.getInstance().getUpdateCount() + "（指令成功次数:" + AutoUpdater.getInstance().getActionCount() + ")");

        if (haveUpdateContact) {
            // Each refresh during a run schedules the next one 10 * 1000 = 10000 ms later; this
            // chain is what keeps handleMsg firing.
            weakHandler.sendEmptyMessageDelayed(MSG_CHECK_UPDATE_PROGRESS, 10 * 1000);
        }
    }

    @Override
    public void initView(View view) {

        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvBack = view.findViewById(R.id.back_tv);

        tvContact = view.findViewById(R.id.tv_contact);
        tvCount = view.findViewById(R.id.tv_count);
        tvResidueCount = view.findViewById(R.id.tv_residue_count);
        tvSuccessCount = view.findViewById(R.id.tv_success_count);

        rlContact = view.findViewById(R.id.rl_contact);
        rlCount = view.findViewById(R.id.rl_count);

        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvClear = view.findViewById(R.id.tv_clear);

        // Runs last because it writes to every view found above; if a run is already active when
        // the screen opens, this call also starts the refresh cycle.
        setUI();
    }


    /**
     * The pattern uses *, so a zero-length string also matches, and callers still check the parsed
     * value.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_UPDATE_PROGRESS:
                // Refreshing first also schedules the next check while the run is still active;
                // the logs then record the updater's contact and remaining count.
                setUI();
                Contact contact = AutoUpdater.getInstance().getContact();
                Logger2.info(TAG, "auto update contact:" + (contact == null ? "null" : contact.toString()));
                Logger2.info(TAG, "auto update residue count:" + AutoUpdater.getInstance().getResidueCount());
                break;
        }
    }
}
