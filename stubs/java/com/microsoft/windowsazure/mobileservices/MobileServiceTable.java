// Stand-in for the Azure mobile services client's table: execute() reads one page of rows of the
// table named after the class (see MobileServiceClient), at most top(n) rows when asked for, off
// the main thread and hands them, parsed with Gson, to the callback on the main thread;
// insert(row, callback) sends the row as JSON to that table the same way and hands the stored row
// to the callback.
package com.microsoft.windowsazure.mobileservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MobileServiceTable<E> {

    private final MobileServiceClient client;
    private final Class<E> clazz;
    private int top;

    MobileServiceTable(MobileServiceClient client, Class<E> clazz) {
        this.client = client;
        this.clazz = clazz;
    }

    /** The query for at most top rows ($top). */
    public MobileServiceTable<E> top(int top) {
        MobileServiceTable<E> query = new MobileServiceTable<E>(client, clazz);
        query.top = top;
        return query;
    }

    public void execute(final TableQueryCallback<E> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<E> rows = null;
                Exception error = null;
                ServiceFilterResponse response = null;
                try {
                    response = client.call("/tables/" + clazz.getSimpleName() + (top > 0 ? "?$top=" + top : ""), null);
                    @SuppressWarnings("unchecked")
                    List<E> parsed = (List<E>) new Gson().fromJson(response.getContent(),
                            TypeToken.getParameterized(List.class, clazz).getType());
                    rows = parsed != null ? parsed : new ArrayList<E>();
                } catch (Exception e) {
                    error = MobileServiceClient.asServiceException(e);
                }
                final List<E> result = rows;
                final Exception exception = error;
                final ServiceFilterResponse answer = response;
                client.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(result, result != null ? result.size() : 0, exception, answer);
                    }
                });
            }
        }, "MobileServiceTable").start();
    }

    public void insert(final E element, final TableOperationCallback<E> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                E row = null;
                Exception error = null;
                ServiceFilterResponse response = null;
                try {
                    response = client.insert("/tables/" + clazz.getSimpleName(), new Gson().toJson(element));
                    row = new Gson().fromJson(response.getContent(), clazz);
                } catch (Exception e) {
                    error = MobileServiceClient.asServiceException(e);
                }
                final E result = row;
                final Exception exception = error;
                final ServiceFilterResponse answer = response;
                client.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(result, exception, answer);
                    }
                });
            }
        }, "MobileServiceTable").start();
    }
}
