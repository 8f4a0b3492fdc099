/*
 * Maps one row of table ma_address through ORMLite annotations: a database-generated key, a
 * numeric code and a Chinese name, with bean accessors and a toString that prints all three.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ma_address")
public class Address {
    /**
     * The database assigns this key on insert, and ORMLite copies it back into this field.
     */
    @DatabaseField(generatedId = true, unique = true, columnName = "ADDR_ID")
    private Integer Id;
    @DatabaseField(columnName = "ADDR_CDLOID")
    public Long cdloId;//地址编码
    @DatabaseField(columnName = "ADDR_NAMECN")
    public String nameCn;//地址中文名

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Long getCdloId() {
        return cdloId;
    }

    public void setCdloId(Long cdloId) {
        this.cdloId = cdloId;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    /**
     * ORMLite builds objects from rows through a no-argument constructor; declaring the
     * three-argument one would otherwise remove the default one, so this one is written out.
     */
    public Address() {
    }

    public Address(Integer id, Long cdloId, String nameCn) {
        Id = id;
        this.cdloId = cdloId;
        this.nameCn = nameCn;
    }

    @Override
    public String toString() {
        return "Address [Id=" + Id + ", cdloId=" + cdloId + ", nameCn="
                + nameCn + "]";
    }


}
