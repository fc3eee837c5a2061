/*
 * Sends one request through the client from HttpClientFactory, with a form body that
 * FormBodyFactory builds from the file details, and hands the resulting ItemInfo or error to the
 * caller's Listener2.
 */
package app.account.model;

import android.content.Context;

import app.net.http.HttpClientFactory;
import app.net.request.Listener2;
import app.net.request.RequestBuilder;
import app.net.session.FormBodyFactory;
import app.net.session.ResponseInfoParser;
import app.net.session.SignedRequestInterceptor;

public class TaskSubmitter {
    public Context context;

    public TaskSubmitter(Context context) {
        this.context = context;
    }

    public void submit(int fileKind, String digest, String fileName, String fileToken, String limitFlags, String md5, String remark, Listener2<ItemInfo> callback) {
        // Same as submitWithFlag with singleFileMode set to false.
        submitWithFlag(fileKind, digest, fileName, fileToken, limitFlags, md5, remark, false, callback);
    }

    public void submitWithFlag(int fileKind, String digest, String fileName, String fileToken, String limitFlags, String md5, String remark, boolean singleFileMode, Listener2<ItemInfo> callback) {
        // The builder receives the base URL, the constant 17, the form, the callback, a
        // ResponseInfoParser and a SignedRequestInterceptor, all bound to this context, before
        // build and execute run.
        RequestBuilder builder = HttpClientFactory.newClient(this.context).newRequest();
        builder.with(FormBodyFactory.getBaseUrl(this.context));
        builder.with(17);
        builder.with(FormBodyFactory.buildExtendedForm(this.context, fileKind, digest, fileName, fileToken, limitFlags, md5, remark, singleFileMode));
        builder.with(callback);
        builder.with(new ResponseInfoParser(this.context));
        builder.with(new SignedRequestInterceptor(this.context));
        builder.build().execute();
    }
}
