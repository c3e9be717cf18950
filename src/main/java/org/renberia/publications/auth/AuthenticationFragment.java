/*
 * Builds a dialog from the authentication layout; its sign-in button reads the user name and
 * password fields and starts a SignIn operation on the background executor. The operation's
 * work-done signal brings the result back, and on the UI thread the dialog is either dismissed or
 * shows the error message inside the form. Each press creates a new operation.
 */
package org.renberia.publications.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import org.renberia.publications.MainApplication;
import org.renberia.publications.R;
import org.renberia.publications.library.operation.Operation;
import org.renberia.publications.library.operation.OperationFactory;
import org.renberia.publications.library.operation.SignIn;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;
import org.renberia.publications.utils.concurrent.ThreadUtils;

/**
 * The sign-in screen: user name and password. Sign in runs off the main thread; a refusal is
 * shown on the screen, and a sign-in closes it.
 */
public class AuthenticationFragment extends DialogFragment {

    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;

    private TextView _error;

    /**
     * Injection runs in the constructor, so the operation factory, executor and thread helper are
     * set before onCreateDialog.
     */
    public AuthenticationFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View form = getActivity().getLayoutInflater().inflate(R.layout.authentication, null);
        _error = form.findViewById(R.id.sign_in_error);
        // The positive button gets a null listener here and a real one once the dialog is shown,
        // because AlertDialog's own click handling would close the dialog before a refused sign-in
        // could be shown.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sign_in)
                .setView(form)
                .setPositiveButton(R.string.sign_in, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the button only after the dialog is shown, which is why the
                // listener is set in onShow.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signIn(((EditText) form.findViewById(R.id.user_name)).getText().toString(),
                                ((EditText) form.findViewById(R.id.password)).getText().toString());
                    }
                });
            }
        });
        return dialog;
    }

    private void signIn(String userName, String password) {
        // The previous error is hidden before each attempt, so an old message does not stay up
        // beside a new try.
        _error.setVisibility(View.GONE);
        SignIn signIn = _operationFactory.create(SignIn.class);
        signIn.setCredentials(userName, password);
        // The handler is added before start, so a result that arrives at once is not missed.
        signIn.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(final Operation<Void> operation) {
                // The signal may dispatch on the executor's thread, so the views are touched only
                // on the UI thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Throwable error = operation.getThrowable();
                        if (error == null) {
                            // dismissAllowingStateLoss lets the dialog close even when the result
                            // arrives after the activity has saved its state.
                            dismissAllowingStateLoss();
                        } else {
                            // A throwable with no message leaves the error line blank, since a
                            // TextView shows null text as empty.
                            _error.setText(error.getMessage());
                            _error.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        try {
            signIn.start(_executor);
        } catch (Operation.DoubleStartException e) {
            // a new operation has not been started
        }
    }
}
