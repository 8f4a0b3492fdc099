/*
 * Has the same three levels as the detail response. The outer object holds a message, a result and
 * an int code. The middle DataEntity holds text fields, a level and a boolean success. The inner
 * level carries a list of shorter rows with only an order number and plan, finished and unfinished
 * quantities. Each accessor reads or writes one field with no checks, so callers walk getData(),
 * getInnerData() and getTransportOrderList() and must handle null at each step.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

public class LantianOrderListResponseEntity {

    private String message;
    private DataEntity data;
    private String result;
    /**
     * Primitive int; it reads 0 when never set, so 0 cannot be told apart from absence.
     */
    private int code;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public static class DataEntity {

        private String messages;
        private String errors;
        private String detail;
        private int level;
        private String messagesAsString;
        /**
         * Field named data but reached only via setInnerData and getInnerData, unlike the outer
         * class's getData.
         */
        private InnerDataEntity data;
        private String showMode;
        /**
         * Primitive boolean, false until set; the inner level's success is a String instead.
         */
        private boolean success;

        public void setMessages(String messages) {
            this.messages = messages;
        }

        public void setErrors(String errors) {
            this.errors = errors;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMessagesAsString(String messagesAsString) {
            this.messagesAsString = messagesAsString;
        }

        public void setInnerData(InnerDataEntity data) {
            this.data = data;
        }

        public void setShowMode(String showMode) {
            this.showMode = showMode;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessages() {
            return messages;
        }

        public String getErrors() {
            return errors;
        }

        public String getDetail() {
            return detail;
        }

        public int getLevel() {
            return level;
        }

        public String getMessagesAsString() {
            return messagesAsString;
        }

        public InnerDataEntity getInnerData() {
            return data;
        }

        public String getShowMode() {
            return showMode;
        }

        public boolean getSuccess() {
            return success;
        }

        public static class InnerDataEntity {

            private String message;
            /**
             * A String, compared as text; nothing here converts it to or reconciles it with the
             * boolean success one level up.
             */
            private String success;
            private List<TransportOrderListEntity> transportOrderList;

            public void setMessage(String message) {
                this.message = message;
            }

            public void setSuccess(String success) {
                this.success = success;
            }

            /**
             * Keeps the given list reference itself, so changes made through either reference are
             * seen by the other; null is stored as null.
             */
            public void setTransportOrderList(List<TransportOrderListEntity> transportOrderList) {
                this.transportOrderList = transportOrderList;
            }

            public String getMessage() {
                return message;
            }

            public String getSuccess() {
                return success;
            }

            public List<TransportOrderListEntity> getTransportOrderList() {
                return transportOrderList;
            }

            /**
             * A list row with fewer fields than the detail row: no customer, departure,
             * destination or dates.
             */
            public static class TransportOrderListEntity {

                private String transportOrderNo;
                /**
                 * Quantities stay Strings, with no parsing and no consistency check between plan,
                 * finished and unfinished.
                 */
                private String planQuantity;
                private String finishedQuantity;
                private String unfinishedQuantity;

                public void setTransportOrderNo(String transportOrderNo) {
                    this.transportOrderNo = transportOrderNo;
                }

                public void setPlanQuantity(String planQuantity) {
                    this.planQuantity = planQuantity;
                }

                public void setFinishedQuantity(String finishedQuantity) {
                    this.finishedQuantity = finishedQuantity;
                }

                public void setUnfinishedQuantity(String unfinishedQuantity) {
                    this.unfinishedQuantity = unfinishedQuantity;
                }

                public String getTransportOrderNo() {
                    return transportOrderNo;
                }

                public String getPlanQuantity() {
                    return planQuantity;
                }

                public String getFinishedQuantity() {
                    return finishedQuantity;
                }

                public String getUnfinishedQuantity() {
                    return unfinishedQuantity;
                }
            }
        }
    }
}
