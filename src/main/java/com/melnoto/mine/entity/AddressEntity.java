/*
 * Holds an address reply: a code and message, then data with one address of name, mobile,
 * province, city, county and street address.
 */
package com.melnoto.mine.entity;

public class AddressEntity {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserAddressBean userAddress;

        public UserAddressBean getUserAddress() {
            return userAddress;
        }

        /**
         * Base of the address beans in OrderDetailEntity and PreAddOrderEntity, which add nothing,
         * so all three carry these same six fields with getters only.
         */
        public static class UserAddressBean {
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String county;
            private String address;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
