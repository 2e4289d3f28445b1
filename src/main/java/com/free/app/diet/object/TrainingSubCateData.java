/*
 * Serializable holder for a training sub-category's index and title, both kept as strings; the
 * fixed serialVersionUID keeps serialized forms compatible while the fields stay the same.
 */
package com.free.app.diet.object;

import java.io.Serializable;

public class TrainingSubCateData implements Serializable {
    private static final long serialVersionUID = 1230358457426836531L;
    private String cateIdx;
    private String cateTitle;
    
    public TrainingSubCateData(String cateIdx, String cateTitle) {
        setCateIdx(cateIdx);
        setCateTitle(cateTitle);
    }
    
    public void setCateIdx(String cateIdx) {
        this.cateIdx = cateIdx;
    }
    public String getCateIdx() {
        return cateIdx;
    }
    public void setCateTitle(String cateTitle) {
        this.cateTitle = cateTitle;
    }
    public String getCateTitle() {
        return cateTitle;
    }
}
