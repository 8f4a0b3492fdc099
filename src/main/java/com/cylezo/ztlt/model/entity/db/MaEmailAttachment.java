/*
 * Maps table MA_EMAIL_ATTACHMENT, one row per attachment, tied to its message by the MESSAGE_ID
 * text and holding the attachment's name, content and size as strings.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MA_EMAIL_ATTACHMENT")
public class MaEmailAttachment extends Entity {

    /**
     * Primitive int, so it reads 0 before insert; ORMLite treats that default value as unset and
     * lets the database generate the key.
     */
    @DatabaseField(columnName = "ID", unique = true, generatedId = true)
    private int id;

    @DatabaseField(columnName = "MESSAGE_ID")
    private String messageID;

    @DatabaseField(columnName = "ATTACHMENT_NAME")
    private String attachment_name;

    /**
     * The Java field is spelled attachement_ but the column is ATTACHMENT_CONTENT, so raw SQL must
     * use the column spelling; as a String column, toString prints the content whole.
     */
    @DatabaseField(columnName = "ATTACHMENT_CONTENT")
    private String attachement_content;

    /**
     * Size is text, not a number, so sorting or summing sizes needs parsing first.
     */
    @DatabaseField(columnName = "ATTACHMENT_SIZE")
    private String attachement_size;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getAttachement_content() {
        return attachement_content;
    }

    public void setAttachement_content(String attachement_content) {
        this.attachement_content = attachement_content;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAttachement_size() {
        return attachement_size;
    }

    public void setAttachement_size(String attachement_size) {
        this.attachement_size = attachement_size;
    }

    @Override
    public String toString() {
        return "MaEmailAttachment [id=" + id + ", messageID=" + messageID
                + ", attachment_name=" + attachment_name
                + ", attachement_content=" + attachement_content
                + ", attachement_size=" + attachement_size + "]";
    }



}
