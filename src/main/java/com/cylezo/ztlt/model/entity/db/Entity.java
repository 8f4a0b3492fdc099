package com.cylezo.ztlt.model.entity.db;

import java.io.Serializable;

/**
 * 数据库实体基类。不能声明 @DatabaseField：ORMLite 也会扫描父类字段，会给每张表加列。
 */
public abstract class Entity implements Serializable {

}
