/*
 * Has the same outer and middle levels as the other response classes. An outer message, result and
 * int code sit over a DataEntity with text fields, a level, a boolean success and the inner
 * payload. Its inner level holds two lists. TransportOrderSubEntity rows carry a subtotal and
 * finished and unfinished counts. TransportOrderListEntity rows carry departure and destination
 * code and name, each with a total and finished and unfinished counts. The two lists are set and
 * read independently, and nothing links a sub row to list rows or checks that their numbers agree.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

/** 运单查询的响应类 */

public class LantianTransportOrderQueryResponseEntity {

    private String message;
    private DataEntity data;
    private String result;
    /**
     * Primitive int, so it reads 0 when never set.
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
         * Stored in a field named data, but exposed only as setInnerData and getInnerData.
         */
        private InnerDataEntity data;
        private String showMode;
        /**
         * Primitive boolean defaulting to false; it differs in type from InnerDataEntity.success,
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
         * A boolean getter named with get rather than is.
         */
        public boolean getSuccess() {
            return success;
        }

        public static class InnerDataEntity {

            private String message;
            /**
             * Text value kept as given; no conversion to boolean happens here.
             */
            private String success;
            /**
             * The two list fields are independent: either may be null or empty while the other
             * holds rows, and their setters keep the caller's references rather than copies.
             */
            private List<TransportOrderSubEntity> transportOrderSub;
            private List<TransportOrderListEntity> transportOrderList;

            public void setMessage(String message) {
                this.message = message;
            }

            public void setSuccess(String success) {
                this.success = success;
            }

            public void setTransportOrderSub(List<TransportOrderSubEntity> transportOrderSub) {
                this.transportOrderSub = transportOrderSub;
            }

            public void setTransportOrderList(List<TransportOrderListEntity> transportOrderList) {
                this.transportOrderList = transportOrderList;
            }

            public String getMessage() {
                return message;
            }

            public String getSuccess() {
                return success;
            }

            public List<TransportOrderSubEntity> getTransportOrderSub() {
                return transportOrderSub;
            }

            public List<TransportOrderListEntity> getTransportOrderList() {
                return transportOrderList;
            }

            /**
             * Holds subTotal, subUnfinishedQuantity and subFinishedQuantity as Strings; no
             * arithmetic ties them together here, so a caller that needs subTotal to equal
             * finished plus unfinished must check it.
             */
            public static class TransportOrderSubEntity {

                private String subTotal;
                private String subUnfinishedQuantity;
                private String subFinishedQuantity;

                public void setSubTotal(String subTotal) {
                    this.subTotal = subTotal;
                }

                public void setSubUnfinishedQuantity(String subUnfinishedQuantity) {
                    this.subUnfinishedQuantity = subUnfinishedQuantity;
                }

                public void setSubFinishedQuantity(String subFinishedQuantity) {
                    this.subFinishedQuantity = subFinishedQuantity;
                }

                public String getSubTotal() {
                    return subTotal;
                }

                public String getSubUnfinishedQuantity() {
                    return subUnfinishedQuantity;
                }

                public String getSubFinishedQuantity() {
                    return subFinishedQuantity;
                }
            }

            /**
             * Each row carries its departure and its destination as both a code and a name, plus a
             * total and finished and unfinished counts.
             */
            public static class TransportOrderListEntity {

                /**
                 * Codes and names are separate fields with no lookup between them, so a row can
                 * hold a code whose name is null, or the reverse.
                 */
                private String departureCode;
                private String departureName;
                private String destinationCode;
                private String destinationName;
                /**
                 * total, unfinishedQuantity and finishedQuantity are Strings; a caller summing
                 * them must parse each one and handle null or non-numeric text.
                 */
                private String total;
                private String unfinishedQuantity;
                private String finishedQuantity;

                public void setDepartureCode(String departureCode) {
                    this.departureCode = departureCode;
                }

                public void setDepartureName(String departureName) {
                    this.departureName = departureName;
                }

                public void setDestinationCode(String destinationCode) {
                    this.destinationCode = destinationCode;
                }

                public void setDestinationName(String destinationName) {
                    this.destinationName = destinationName;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public void setUnfinishedQuantity(String unfinishedQuantity) {
                    this.unfinishedQuantity = unfinishedQuantity;
                }

                public void setFinishedQuantity(String finishedQuantity) {
                    this.finishedQuantity = finishedQuantity;
                }

                public String getDepartureCode() {
                    return departureCode;
                }

                public String getDepartureName() {
                    return departureName;
                }

                public String getDestinationCode() {
                    return destinationCode;
                }

                public String getDestinationName() {
                    return destinationName;
                }

                public String getTotal() {
                    return total;
                }

                public String getUnfinishedQuantity() {
                    return unfinishedQuantity;
                }

                public String getFinishedQuantity() {
                    return finishedQuantity;
                }
            }
        }
    }
}
