/*
 * Builds a UTF-8 form-encoded POST body from four fields, ctn, market, playid and device_id, for
 * NetworkThread. Each setter stores "" in place of null, so a field that was set still appears as
 * an empty parameter. getHttpEntity builds a new entity from the current values on every call.
 */
package com.elrotec.android.net;

import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class UrlParamData implements ReqData {

    private String ctn;
    private String market;
    private String playid;
    private String device_id;

    public UrlParamData() {

    }

    public void setCtn(String ctn) {
        // Mapping null to "" keeps the parameter in the body with an empty value.
        if (ctn == null) {
            ctn = "";
        }
        this.ctn = ctn;
    }

    public void setMarket(String market) {
        if (market == null) {
            market = "";
        }
        this.market = market;
    }

    public void setPlayid(String playid) {
        if (playid == null) {
            playid = "";
        }
        this.playid = playid;
    }

    public void setDeviceId(String device_id) {
        if (device_id == null) {
            device_id = "";
        }
        this.device_id = device_id;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Parameters keep this fixed order. Example: ctn "010", market "GOOGLE" and the rest ""
        // encode as ctn=010&market=GOOGLE&playid=&device_id=.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ctn", ctn));
        params.add(new BasicNameValuePair("market", market));
        params.add(new BasicNameValuePair("playid", playid));
        params.add(new BasicNameValuePair("device_id", device_id));
        UrlEncodedFormEntity entity = null;
        try {
            LogUtil.d("params.toString() = " + params.toString());
            // If encoding fails, the stack trace is printed and null is returned, and
            // NetworkThread then sends the POST without a body.
            entity = new UrlEncodedFormEntity(params, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
