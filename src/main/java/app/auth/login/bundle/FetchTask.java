/*
 * Sends the account requests of the login flows and turns each answer into an AccountRecord. Each
 * public method picks a FormBodyFactory builder and a kind number, then hands both to post. post
 * sends the form with the two session interceptors attached. AccountParser passes the kind on to
 * DbQuery and turns a null record into an ApiException.
 */
package app.auth.login.bundle;

import android.content.Context;

import okhttp3.RequestBody;

import app.account.model.AccountRecord;
import app.account.query.DbQuery;
import app.net.http.ApiException;
import app.net.http.HttpClientFactory;
import app.net.http.ResponseParser;
import app.net.request.Listener2;
import app.net.request.RequestBuilder;
import app.net.session.FormBodyFactory;
import app.net.session.HeaderSaveInterceptor;
import app.net.session.TokenExtractInterceptor;

// Account requests of the login handlers: a signed form POST whose answer is parsed into an AccountRecord
public class FetchTask {
    public final Context context;

    public FetchTask(Context context) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
    }

    public void requestAccountLogin(String accountId, int loginType, String prefix, String password, Listener2<AccountRecord> listener) {
        post(FormBodyFactory.getBaseUrl(context), FormBodyFactory.buildSignedForm(context, loginType, accountId, prefix, password), loginType, listener);
    }

    public void requestUserLogin(String userId, boolean remember, int loginType, String prefix, Listener2<AccountRecord> listener) {
        post(FormBodyFactory.getBaseUrl(context), FormBodyFactory.buildFormWithOptionalFlag(context, loginType, userId, remember, prefix), loginType, listener);
    }

    public void requestMobileLogin(String mobile, String code, Listener2<AccountRecord> listener) {
        // Mobile, token and code logins use the fixed kinds 3, 14 and 11; account, user and typed
        // logins pass their loginType as the kind.
        post(FormBodyFactory.getBaseUrl(context), FormBodyFactory.buildTimestampedForm(context, mobile, code), 3, listener);
    }

    public void requestTypedLogin(String token, int loginType, Listener2<AccountRecord> listener) {
        post(FormBodyFactory.getBaseUrl(context), FormBodyFactory.buildTypedForm(context, token, loginType), loginType, listener);
    }

    public void requestTokenLogin(String token, String name, Listener2<AccountRecord> listener) {
        post(FormBodyFactory.getBaseUrl(context), FormBodyFactory.buildSignedTimedForm(context, token, name), 14, listener);
    }

    public void requestCodeLogin(String codes, Listener2<AccountRecord> listener) {
        post(FormBodyFactory.getBaseUrl(context), FormBodyFactory.buildCodeForm(context, codes), 11, listener);
    }

    public void fetch(Listener2<AccountRecord> listener) {
        // Unlike the logins, this posts the base form to the endpoint URL rather than the base
        // URL, with kind 0.
        post(FormBodyFactory.getEndpointUrl(context), FormBodyFactory.buildBaseForm(context), 0, listener);
    }

    private void post(String url, RequestBody body, int kind, Listener2<AccountRecord> listener) {
        // Every call builds a new client and request and executes it at once; the kind travels
        // only through AccountParser.
        RequestBuilder builder = HttpClientFactory.newClient(context).newRequest();
        builder.with(url);
        builder.with(17);
        builder.with(body);
        builder.with(listener);
        builder.with(new AccountParser(context, kind));
        builder.with(new TokenExtractInterceptor(context));
        builder.with(new HeaderSaveInterceptor(context));
        builder.build().execute();
    }

    public static class AccountParser extends ResponseParser<AccountRecord> {
        /**
         * The kind number of the request, handed to DbQuery.fromJson.
         */
        public final int kind;

        public AccountParser(Context context, int kind) {
            super(context);
            this.kind = kind;
        }

        @Override
        public AccountRecord parseBody(String body) throws ApiException {
            AccountRecord record = DbQuery.fromJson(context, json, null, kind);
            // A missing record fails the parse with code -4115 and the raw body as the message.
            if (record == null) {
                throw new ApiException(-4115, body);
            }
            return record;
        }
    }
}
