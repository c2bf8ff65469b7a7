/*
 * Reads the parameters of an outgoing OkHttp request inside an interceptor chain and builds extra
 * parameters to attach to it: agency_id, the stored user token and an MD5 sign. getAddParameters
 * is the entry point. It calls getSignatureParameters, which picks a reader by HTTP method and
 * body class. It then switches on the code that tokenOrEncrypt derives from the request's token
 * and encrypt headers. signature hashes the sorted key=value pairs joined by "&", with the secret
 * pair added last. One shared instance is reached through getInstance.
 */
package com.drarovik.main.chaosw.net;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.util.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

public class NetWorkUtIl {
    /**
     * Major media type that marks a multipart part as a plain parameter rather than a file.
     */
    private static final String TEXTCONTENTTYPE = "text";
    /**
     * Prefix of a content-disposition header value; removing it leaves the quoted field name.
     */
    private static final String MULTIPARTBODYPAMPRE = "form-data; name=";
    /**
     * Codes returned by tokenOrEncrypt that getAddParameters switches on; -1 shares the branch
     * that adds nothing.
     */
    private static final int NOTOKENYESENCRYPT = 1;
    private static final int NOTOKENNOENCRYPT = -1;
    private static final int YESTOKENYESENCRYPT = 0;
    private static final int YESTOKENNOENCRYPT = 2;
    public static final String AGENCY_ID = "agency_id";
    public static final String SIGN = "sign";
    public static final String ENCRYPT = "encrypt";
    /**
     * A regex pattern: the literal holds two backslash characters, which replaceAll reads as one
     * literal backslash, so every backslash in a multipart field name is removed.
     */
    public static final String BACKSLASH = "\\\\";
    public static final String TOKEN = "token";
    private static final String ENCODING = "UTF-8";
    /**
     * Added only after sorting, so it is always the last pair in the signed string. The log lines
     * print it as key=***.
     */
    private static final String SECRET = "key=YOUR_SIGN_KEY";
    /**
     * Created on the first getInstance call, inside a lock on the class.
     */
    private static NetWorkUtIl holder;

    public static NetWorkUtIl getInstance() {
        if (holder == null) {
            synchronized (NetWorkUtIl.class) {
                if (holder == null) {
                    holder = new NetWorkUtIl();
                }
            }
        }
        return holder;
    }

    /**
     * 判断请求中的头参数  token 和 encrypt
     *
     * @param chain
     * @return
     */
    public int tokenOrEncrypt(Interceptor.Chain chain) {
        // Only header names are checked, so a token or encrypt header with an empty value still
        // counts as present.
        Headers headers = chain.request().headers();
        boolean tokenisNull = true;
        boolean encryptisNull = true;
        for (int i = 0; i < headers.size(); i++) {
            if (NetWorkUtIl.TOKEN.equals(headers.name(i))) {
                tokenisNull = false;
            }
            if (NetWorkUtIl.ENCRYPT.equals(headers.name(i))) {
                encryptisNull = false;
            }
        }
        if (!tokenisNull && !encryptisNull) {//头信息有token和encrypt，不拼接token，不签名
            return NOTOKENNOENCRYPT;//返回 -1
        } else if (tokenisNull && encryptisNull) {//头信息没有token和encrypt，拼接token并签名
            return YESTOKENYESENCRYPT;//返回 0
        } else if (tokenisNull) {//头信息只有encrypt，拼接token，不签名
            return YESTOKENNOENCRYPT;//返回 2
        } else {
            return NOTOKENYESENCRYPT;//返回 1 //头信息只有token，不拼接token，签名
        }
    }

    /**
     * 根据传进来的参数进行签名
     *
     * @param params
     * @return
     */
    public HashMap<String, Object> Signature(HashMap<String, Object> params) {
        // Null values are skipped and other values are trimmed. For {b=" 2", a=1} the list becomes
        // ["a=1", "b=2"], giving "a=1&b=2&" followed by the secret pair. Sorting compares whole
        // "key=value" strings, so "a=1" sorts before "ab=1" because '=' comes before 'b'.
        List<String> list = new ArrayList<>();
        if (!ObjectUtil.isNullOrEmpty(params)) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    list.add(entry.getKey() + "=" + entry.getValue().toString().trim());//trim()去掉字符串前后的空格
                }
            }
        }
        Collections.sort(list);//把列表升序排列
        list.add(SECRET);//添加密钥key
        String signStr = ObjectUtil.join("&", list);//把列表拼成&隔开的字符串
        // 日志中隐藏密钥
        String logStr = signStr.replace(SECRET, "key=***");
        LogUtils.d("拼接后的字符串:" + logStr);
        String body = null;
        try {
            // The URL-encoded text is built from the masked string and only logged; the hash below
            // uses the raw signStr that holds the secret.
            body = URLEncoder.encode(logStr,
                    ENCODING);
        } catch (UnsupportedEncodingException e) {
            body = logStr;
        }
        LogUtils.d("拼接后的转码字符串:" + body);
        String sign = EncryptUtils.encryptMD5ToString(signStr).toLowerCase();
        LogUtils.d("生成签名:" + sign);
        // put is called on params, so params must be non-null. The same map instance comes back
        // with sign added.
        params.put(NetWorkUtIl.SIGN, sign);//把签名添加到参数中
        return params;
    }

    /**
     * GET请求的参数拦截器
     *
     * @param chain
     * @return
     */
    public HashMap<String, Object> getGetPam(Interceptor.Chain chain) {
        HashMap<String, Object> params = new HashMap<>();
        //拦截器获取get参数  放入params中
        HttpUrl httpUrl = chain.request().url();
        if (httpUrl != null) {
            //遍历所有参数
            for (int i = 0; i < httpUrl.querySize(); i++) {
                // A repeated query name keeps only its last value, because put overwrites.
                params.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
            }
        }
        return params;
    }


    /**
     * 普通json格式或者字符串格式请求的参数拦截器
     *
     * @param chain
     * @return
     */
    public HashMap<String, Object> getJsonPam(Interceptor.Chain chain) throws IOException {
        //用Buffer对象 接收 POST数据
        Buffer bodyBuffer = new Buffer();
        //将RequestBody对象写入 Buffer中
        chain.request().body().writeTo(bodyBuffer);
        //读取bodyBuffer中的string内容
        String bodyStr = bodyBuffer.readUtf8();
        //把输入的字符串转化为HashMap，整数保持整数（如 5 不变成 5.0）
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        // Gson returns null for an empty body, which the check below turns into an empty map. A
        // body that is not a JSON object throws; getAddParameters catches that and signs with no
        // request parameters.
        HashMap<String, Object> newMap = gson.fromJson(bodyStr, HashMap.class);
        if (newMap == null) {
            newMap = new HashMap<>();
        }
        return newMap;
    }

    /**
     * 请求体url类型格式请求的参数拦截器
     *
     * @param chain
     * @return
     */
    public HashMap<String, Object> getFormBodyPam(Interceptor.Chain chain) {
        HashMap<String, Object> params = new HashMap<>();
        //获取body
        FormBody mTBody = (FormBody) chain.request().body();
        if (mTBody != null) {
            //遍历所有参数行
            for (int j = 0; j < mTBody.size(); j++) {
                params.put(mTBody.name(j), mTBody.value(j));
            }
        }
        return params;
    }

    /**
     * 请求体multipart/form-data类型格式请求的参数拦截器
     *
     * @param chain
     * @return
     */
    public HashMap<String, Object> getMultipartBodyPam(Interceptor.Chain chain) throws IOException {
        HashMap<String, Object> params = new HashMap<>();
        //获取body
        MultipartBody mTMPBody = (MultipartBody) chain.request().body();
        if (mTMPBody != null) {
            //遍历所有参数行
            for (MultipartBody.Part part : mTMPBody.parts()) {
                //打印每一行的body和类型
                LogUtils.d("参数拦截器MultipartBody  ========================= part.body.value = "
                        + bodyToString(part.body()));
                LogUtils.d("参数拦截器MultipartBody  ========================= part.type.value = "
                        + part.body().contentType());
                //找出参数部分的行
                //没有类型的部分按文本处理（form-data 默认 text/plain）
                if (part.body().contentType() == null || TEXTCONTENTTYPE.equals(part.body().contentType().type())) {//把文本类型参数取出来 放入到params中
                    Headers headers = part.headers();
                    for (int i = 0; i < headers.size(); i++) {
                        //headers大概是如下内容
                        // content-disposition: form-data; name="type"
                        String header = headers.value(i);
                        LogUtils.d("参数拦截器header" +
                                " =========================" +
                                " header.value = " + header);
                        //通过包含指定内容的子节点，来定位区分需要找的行的位置
                        if (header.contains(MULTIPARTBODYPAMPRE)) {

                            // For the header value form-data; name="type", removing the prefix
                            // gives "type" with quotes. The two checks below strip the quotes,
                            // leaving type.
                            String key = header.replace(MULTIPARTBODYPAMPRE, "").replaceAll(BACKSLASH, "");
                            if (key.startsWith("\"")) {
                                key = key.substring(1, key.length());
                            }
                            if (key.endsWith("\"")) {
                                key = key.substring(0, key.length() - 1);
                            }

                            LogUtils.d("参数拦截器MultipartBody" +
                                    " =========================" +
                                    " key.value = " + key);
                            // The part's content is read as UTF-8 text. The break stops at the
                            // first content-disposition header, so each part gives at most one
                            // entry.
                            params.put(key, bodyToString(part.body()));
                            break;
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * Writes the body into a new Buffer and reads it back as UTF-8; used both for the multipart
     * logs and for the parameter values.
     */
    public String bodyToString(RequestBody request) throws IOException {
        final Buffer buffer = new Buffer();
        request.writeTo(buffer);
        return buffer.readUtf8();
    }


    /**
     * 根据请求数据类型，获得请求参数
     *
     * @param chain
     * @return
     */
    public HashMap<String, Object> getSignatureParameters(Interceptor.Chain chain) throws IOException {
        HashMap<String, Object> params;
        // Only the exact method name GET reads the query string. Every other method reads the
        // body, and a null body there throws inside the chosen reader.
        if (chain.request().method().equals("GET")) {
            params = getGetPam(chain);
        } else {
            RequestBody requestBody = chain.request().body();
            if (requestBody instanceof FormBody) {
                //请求体url类型格式
                params = getFormBodyPam(chain);
            } else if (requestBody instanceof MultipartBody) {
                //请求体multipart/form-data格式
                params = getMultipartBodyPam(chain);
            } else {
                //请求体普通json或者字符串格式
                params = getJsonPam(chain);
            }
        }

        return params;
    }

    /**
     * 根据头信息对请求参数进行处理，得到最终的参数
     *
     * @param chain
     * @return
     */
    public HashMap<String, Object> getAddParameters(Interceptor.Chain chain) {
        // Holds only the parameters to add (agency_id, token, sign), never the request's own
        // parameters.
        HashMap<String, Object> finalParams = new HashMap<>();

        HashMap<String, Object> signatureParameters;

        // Any failure while reading parameters falls back to an empty map, so signing still covers
        // agency_id and the token.
        try {
            //获得请求参数  GET/其他
            signatureParameters = getSignatureParameters(chain);
        } catch (Exception e) {
            signatureParameters = new HashMap<>();
        }

        int code = tokenOrEncrypt(chain);//是否启用拼接token和加密
        switch (code) {
            // Only the encrypt header is present: add the stored token if it is non-empty, with no
            // agency_id and no sign.
            case YESTOKENNOENCRYPT:
                //需要拼接Token，参数不需要加密
                if (!ObjectUtil.isNullOrEmpty(UserDaoHelper.getUserToken())) {
                    finalParams.put(NetWorkUtIl.TOKEN, UserDaoHelper.getUserToken());
                }
                break;
            case YESTOKENYESENCRYPT:
                //需要拼接Token，参数需要加密
                signatureParameters.put(NetWorkUtIl.AGENCY_ID, 0);
                finalParams.put(NetWorkUtIl.AGENCY_ID, 0);
                if (!ObjectUtil.isNullOrEmpty(UserDaoHelper.getUserToken())) {
                    signatureParameters.put(NetWorkUtIl.TOKEN, UserDaoHelper.getUserToken());
                    finalParams.put(NetWorkUtIl.TOKEN, UserDaoHelper.getUserToken());
                }
                 // signature returns only the digest and does not touch the map; the signed map
                 // itself is not returned.
                 finalParams.put(NetWorkUtIl.SIGN,signature(signatureParameters));
                break;

            case NOTOKENYESENCRYPT:
                //不需要拼接token，需要加密参数
                signatureParameters.put(NetWorkUtIl.AGENCY_ID, 0);//在签名中加agency_id=0
                finalParams.put(NetWorkUtIl.AGENCY_ID, 0);
                finalParams.put(NetWorkUtIl.SIGN,signature(signatureParameters));
                break;
            // Both headers present, or an unknown code: the returned map stays empty.
            case NOTOKENNOENCRYPT:
            default:
                break;
        }
        return finalParams;
    }


    /**
     * 传进来的参数进行签名
     *
     * @param paramsMap
     * @return
     */
    public String signature(HashMap<String, Object> paramsMap) {
        // Same string building as Signature, but this returns the lowercase MD5 hex digest and
        // leaves paramsMap unchanged.
        List<String> list = new ArrayList<>();
        if (!ObjectUtil.isNullOrEmpty(paramsMap)) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    list.add(entry.getKey() + "=" + entry.getValue().toString().trim());//trim()去掉字符串前后的空格
                }
            }
        }
        Collections.sort(list);//把列表升序排列
        list.add(SECRET);//添加密钥key
        String signStr = ObjectUtil.join("&", list);//把列表拼成&隔开的字符串
        // 日志中隐藏密钥
        String logStr = signStr.replace(SECRET, "key=***");
        LogUtils.d("拼接后的字符串:" + logStr);
        String body = null;
        try {
            // The encoded form is used only for the log line below.
            body = URLEncoder.encode(logStr,
                    ENCODING);
        } catch (UnsupportedEncodingException e) {
            body = logStr;
        }
        LogUtils.d("拼接后url转义的字符串:" + body);
        // The digest covers the unmasked signStr, so the secret pair is part of what is hashed.
        String sign = EncryptUtils.encryptMD5ToString(signStr).toLowerCase();
        LogUtils.d("生成签名:" + sign);
        return sign;
    }
}
