/*
 * Holds a three-level response. The outer object carries a message, a result string and an int
 * code. Its DataEntity carries text fields, a level and a boolean success. The InnerDataEntity
 * under that carries its own message, a String success and a list of per-order rows. No method
 * computes or checks anything; each accessor reads or writes one field. A caller reaches the rows
 * through getData(), then getInnerData(), then getTransportOrderDetail(), and any step may return
 * null if it was never set.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

public class LantianOrderDetailResponseEntity {

    private String message;
    private DataEntity data;
    private String result;
    /**
     * A primitive int, so a response that never sets it reads as 0 rather than null, and 0 cannot
     * be told apart from an absent value.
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

    /**
     * Middle level of the response, holding text fields, a level, a success flag and the nested
     * payload.
     */
    public static class DataEntity {

        private String messages;
        private String errors;
        private String detail;
        private int level;
        private String messagesAsString;
        /**
         * Named data, yet reached only through setInnerData and getInnerData, while the outer
         * class exposes its own data field as getData; the two levels use different names for the
         * same kind of link.
         */
        private InnerDataEntity data;
        private String showMode;
        /**
         * Primitive boolean, false until setSuccess is called, unlike InnerDataEntity.success,
         * which is a String.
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

        /**
         * A boolean getter with the get prefix rather than is, so callers write getSuccess().
         */
        public boolean getSuccess() {
            return success;
        }

        public static class InnerDataEntity {

            private String message;
            /**
             * Kept as a String, not a boolean, so callers compare text instead of testing a flag;
             * nothing here maps it to DataEntity's boolean success.
             */
            private String success;
            private List<TransportOrderDetailEntity> transportOrderDetail;

            public void setMessage(String message) {
                this.message = message;
            }

            public void setSuccess(String success) {
                this.success = success;
            }

            /**
             * Stores the caller's list reference itself, not a copy, so later changes to that list
             * show through getTransportOrderDetail; a null argument leaves the field null.
             */
            public void setTransportOrderDetail(List<TransportOrderDetailEntity> transportOrderDetail) {
                this.transportOrderDetail = transportOrderDetail;
            }

            public String getMessage() {
                return message;
            }

            public String getSuccess() {
                return success;
            }

            public List<TransportOrderDetailEntity> getTransportOrderDetail() {
                return transportOrderDetail;
            }

            /**
             * One row of the detail list: order number, customer, departure and destination names,
             * start and end dates, and three quantities, all held as Strings.
             */
            public static class TransportOrderDetailEntity {

                private String transportOrderNo;
                private String customerName;
                private String departureName;
                private String destinationName;
                /**
                 * Start and end dates are Strings with no parsing or format check here, so their
                 * layout is whatever the setter received.
                 */
                private String orderStartDate;
                private String orderEndDate;
                /**
                 * Plan, finished and unfinished quantities are Strings; nothing here parses them
                 * or checks that finished plus unfinished equals plan, so callers must convert and
                 * validate them.
                 */
                private String planQuantity;
                private String finishedQuantity;
                private String unfinishedQuantity;

                public void setTransportOrderNo(String transportOrderNo) {
                    this.transportOrderNo = transportOrderNo;
                }

                /**
                 * The value passed in is stored in customerName and returned by getCustomerName.
                 */
                public void setCustomerName(String costomerName) {
                    this.customerName = costomerName;
                }

                public void setDepartureName(String departureName) {
                    this.departureName = departureName;
                }

                public void setDestinationName(String destinationName) {
                    this.destinationName = destinationName;
                }

                public void setOrderStartDate(String orderStartDate) {
                    this.orderStartDate = orderStartDate;
                }

                public void setOrderEndDate(String orderEndDate) {
                    this.orderEndDate = orderEndDate;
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

                public String getCustomerName() {
                    return customerName;
                }

                public String getDepartureName() {
                    return departureName;
                }

                public String getDestinationName() {
                    return destinationName;
                }

                public String getOrderStartDate() {
                    return orderStartDate;
                }

                public String getOrderEndDate() {
                    return orderEndDate;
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
