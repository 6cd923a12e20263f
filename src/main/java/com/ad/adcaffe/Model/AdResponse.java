package com.ad.adcaffe.Model;

import java.util.List;

/** A bid answer: the request id and the placements answered. */
public class AdResponse {
    public String id;
    public List<ResponseImp> imp;

    public String getId() {
        return id;
    }

    public List<ResponseImp> getImp() {
        return imp;
    }
}
