/*
 * Models the home page response: under data sit course sections, the last learned item, banner
 * images and package courses. Gson fills the private fields by reflection, since there are no
 * setters or constructors, and a missing key leaves a field null or 0. Only the package branch
 * implements Serializable, and each type it reaches, tag and teacher, does too, so a package item
 * can pass whole through Java serialization.
 */
package com.melnoto.home.entity;

import com.google.gson.annotations.SerializedName;
import com.melnoto.course.entity.CourseListEntity;

import java.io.Serializable;
import java.util.List;

public class HomeEntity {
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
        private List<CourseBean> course;
        private LearnDataBean learnData;
        private List<ImagesListBean> imagesList;
        /**
         * The JSON key is package, a reserved word in Java, so the field needs another name and
         * this annotation maps the key onto it; without the annotation the list would stay null.
         */
        @SerializedName("package")
        private List<PackageBean> packageX;

        public List<CourseBean> getCourse() {
            return course;
        }

        public LearnDataBean getLearnData() {
            return learnData;
        }

        public List<ImagesListBean> getImagesList() {
            return imagesList;
        }

        public List<PackageBean> getPackageX() {
            return packageX;
        }

        public static class CourseBean {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Adds no members; all its fields come from the course item it extends.
             */
            public static class ListBean extends CourseListEntity.DataBean.CourseListBean {
            }
        }

        /**
         * Four strings; courseId is a String here while MicroHomeEntity uses an int for the same
         * name, so ids may need converting between the two.
         */
        public static class LearnDataBean {
            private String courseId;
            private String courseName;
            private String logo;
            private String hlKpointName;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getHlKpointName() {
                return hlKpointName;
            }
        }

        /**
         * One banner entry; linkType is an int and sellType a String, and this type interprets
         * neither.
         */
        public static class ImagesListBean {
            private String imagesUrl;
            private int linkType;
            private String sellType;
            private String linkAddress;
            private String title;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public int getLinkType() {
                return linkType;
            }

            public String getSellType() {
                return sellType;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Serializable so an instance can go through Java serialization; the nested tag and
         * teacher types must stay Serializable too, or writing a package item fails with
         * NotSerializableException.
         */
        public static class PackageBean implements Serializable {
            private String courseId;
            private String courseName;
            private double currentPrice;
            private int lessionNum;
            private int pageBuycount;
            private CourseTagBean courseTag;
            private List<TeacherListBean> teacherList;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public CourseTagBean getCourseTag() {
                return courseTag;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            /**
             * Serializable because PackageBean holds it as a field.
             */
            public static class CourseTagBean implements Serializable {
                private String timeRange;
                private int level;
                private int summer;

                public String getTimeRange() {
                    return timeRange;
                }

                public int getLevel() {
                    return level;
                }

                public int getSummer() {
                    return summer;
                }
            }

            /**
             * Serializable because PackageBean holds a list of them; PackageEntity reuses this
             * type by extending it.
             */
            public static class TeacherListBean implements Serializable {
                private String name;
                private String headerPath;

                public String getName() {
                    return name;
                }

                public String getHeaderPath() {
                    return headerPath;
                }
            }
        }
    }
}
