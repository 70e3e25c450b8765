/*
 * Runs a screen for changing the user's password. A button click checks the three text fields,
 * builds a ChangePasswordAction from the stored user id and both passwords, and submits it with
 * the session token. Results arrive on the main thread: success stores an MD5 of the new password
 * in prefs, shows a green snackbar and leaves. Failure reads the HTTP error body as JSON to choose
 * a message and clear fields. The latest subscription is kept in a field so onPause can dispose
 * it.
 */
package se.dravavia.tesapp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import se.dravavia.tesapp.activities.base.BaseActivity
import se.dravavia.tesapp.utils.Utils as HashUtils

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

import se.dravavia.insight.R
import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.tesrest.actionhandler.actions.ChangePasswordAction
import se.dravavia.tesapp.tesrest.model.actiondata.login.ChangePasswordError
import se.dravavia.tesapp.tesrest.model.actiondata.login.ChangePasswordSentData

class ChangePasswordActivity : BaseActivity() {
    /**
     * Reassigned on every valid click, so only the most recent request is disposed in onPause.
     */
    var disposable: Disposable? = null

    override fun toString(): String {
        return "Change Password Activity"
    }

    /**
     * Shared by back press and successful change; a logged-in session is sent to the login screen
     * via the navigator, otherwise the activity just finishes.
     */
    fun leaveScreen() {
        // the application must be a TESApp
        application as TESApp
        val component = TESApp.component
        if (component.session().isLoggedIn) {
            component.navigator().openLogin(this)
        } else {
            finish()
        }

    }

    /**
     * Replaces the default back behaviour so back follows the same exit rule as a successful
     * change.
     */
    override fun onBackPressed() {
        leaveScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        val userOldPassword = findViewById<EditText>(R.id.et_old_pass)
        val userNewPassword = findViewById<EditText>(R.id.et_new_pass)
        val userConfirmedPassword = findViewById<EditText>(R.id.et_conf_pass)
        val emptyPasswordWarning = getText(R.string.password_empty)
        val passwordsDoesNotMatchWarning = getText(R.string.password_match)

        findViewById<View>(R.id.btn_change_pass).setOnClickListener {
            val oldPassword = userOldPassword.text?.toString()
            val newPassword = userNewPassword.text?.toString()
            val confirmedPassword = userConfirmedPassword.text?.toString()

            // Checks stop at the first failure, so one click flags at most one field; e.g. an
            // empty old password plus mismatched new ones flags only the old field. The mismatch
            // test runs only once all three are non-empty.
            if (oldPassword.isNullOrEmpty())
                userOldPassword.error = emptyPasswordWarning
            else if (newPassword.isNullOrEmpty())
                userNewPassword.error = emptyPasswordWarning
            else if (confirmedPassword.isNullOrEmpty())
                userConfirmedPassword.error = emptyPasswordWarning
            else if (newPassword != confirmedPassword)
                userConfirmedPassword.error = passwordsDoesNotMatchWarning
            else {
                // the application must be a TESApp
                application as TESApp
                val component = TESApp.component
                val jsonParser = Gson()
                val dataComponent = component.dataComponent()

                var changePasswordAction = ChangePasswordAction()
                changePasswordAction.setChangePasswordSentData(
                        ChangePasswordSentData(dataComponent.userStore.userId,
                                oldPassword, newPassword))

                // Observing on the main thread lets the callbacks touch the snackbar and the
                // EditTexts directly.
                disposable = dataComponent.actionHandler.addAction(changePasswordAction, dataComponent.userStore.token(), false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // newPassword cannot be null or empty here because of the
                                    // checks above; the let only satisfies its nullable type.
                                    newPassword?.let {
                                        prefs.edit("PASSWORD_MD5", HashUtils.md5(it))
                                    }
                                    snackbar.show(snackbar.context.getString(R.string.change_password_success),
                                            R.drawable.rounded_corner_green_bg, R.color.white)
                                    leaveScreen()
                                },
                                {
                                    // Errors that are not HttpException, or that have no body,
                                    // give a null string.
                                    val errorString = (it as? HttpException)?.response()?.errorBody()?.string()
                                    // runCatching turns malformed JSON into null, which ends in
                                    // the generic failure message below.
                                    val errorMsg = runCatching { jsonParser.fromJson<ChangePasswordError>(errorString, ChangePasswordError::class.java) }.getOrNull()

                                    // A present message wins over errorMessage, and the result
                                    // codes are only checked in the errorMessage branch. E.g.
                                    // errorMessage set with result "NEW_PASSWORD_INVALID" shows
                                    // that text and clears both new-password fields.
                                    when {
                                        errorMsg?.message != null -> {
                                            snackbar.show(errorMsg.message,
                                                    R.drawable.rounded_corner_red_bg, R.color.white)
                                        }
                                        errorMsg?.errorMessage != null -> {
                                            snackbar.show(errorMsg.errorMessage,
                                                    R.drawable.rounded_corner_red_bg, R.color.white)
                                            if ("NEW_PASSWORD_INVALID" == errorMsg.result)
                                            {
                                                userNewPassword.setText("")
                                                userConfirmedPassword.setText("")
                                            }
                                            if ("OLD_PASSWORD_WRONG" == errorMsg.result)
                                                userOldPassword.setText("")
                                        }
                                        else -> {
                                            showMessage(R.string.change_password_failed)
                                        }
                                    }
                                },
                                {},
                                {}
                        )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposing cancels the pending request, so no snackbar or navigation runs after the
        // screen leaves the foreground.
        disposable?.dispose()
    }

    companion object {
        /**
         * Opens this screen with an explicit intent carrying no extras.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePasswordActivity::class.java))
        }
    }
}
