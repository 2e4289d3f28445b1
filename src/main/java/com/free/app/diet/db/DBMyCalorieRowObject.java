/*
 * Plain holder for one calorie entry row: its name, reference size, calorie value, kind, cms id,
 * unit index and free-text unit, and registration date. Getters and setters copy values in and
 * out. toString prints every field on its own line for logging.
 */
package com.free.app.diet.db;

public class DBMyCalorieRowObject {
    // id, name, gram_min, calorie, reg_date, kind, cms_db_id
    private int id;                 // 테이블 인덱스
    private String name;            // 항목명
    private float gram_min;         // 칼로리 기준이 되는 사이즈
    private float calorie;          // 칼로리
    private int kind;               // 1 == 운동, 0 == 음식
    private int cms_db_id;          // cms db id
    /**
     * Stored and returned as given. Nothing here checks its range.
     */
    private int unit_idx;
    private String unitSelfText;
    private String reg_date;        // 등록 날짜



    @Override
    public String toString() {
        // In this output, unitSelfText appears under the label sportsUnit and cms_db_id under
        // cmd_db_id. Search logs by those labels.
        String retVal = "{id = "+id+"\n";
        retVal += ",name = "+name+"\n";
        retVal += ",gram_min = "+gram_min+"\n";
        retVal += ",calorie = "+calorie+"\n";
        retVal += ",kind = "+kind+"\n";
        retVal += ",cmd_db_id = "+cms_db_id+"\n";
        retVal += ",unit_idx = "+unit_idx+"\n";
        retVal += ",sportsUnit = "+unitSelfText+"\n";
        retVal += ",reg_date = "+reg_date+"}\n";
        return retVal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getGram_min() {
        return gram_min;
    }

    public void setGram_min(float gram_min) {
        this.gram_min = gram_min;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getCms_db_id() {
        return cms_db_id;
    }

    public void setCms_db_id(int cms_db_id) {
        this.cms_db_id = cms_db_id;
    }

    public int getUnit_idx() {
        return unit_idx;
    }

    public void setUnit_idx(int unit_idx) {
        this.unit_idx = unit_idx;
    }

    public String getUnitSelfText() {
        return unitSelfText;
    }

    public void setUnitSelfText(String unitSelfText) {
        this.unitSelfText = unitSelfText;
    }
}
