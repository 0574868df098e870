package com.daltavik.bhjk.network.manager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * Sends the fields and the files (field name to file path) as one multipart/form-data POST.
     * Blocks, so call it off the main thread.
     *
     * @return the response body, or null when the server answers with an error status
     */
    public static String sendHttpClientUpload(String url, Map<String, String> params,
                                              Map<String, String> fileParams) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (fileParams != null) {
            for (Map.Entry<String, String> entry : fileParams.entrySet()) {
                File file = new File(entry.getValue());
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Response response = sClient.newCall(request).execute();
        try {
            return response.isSuccessful() ? response.body().string() : null;
        } finally {
            response.body().close();
        }
    }
}
