/*
 * Holds a response made of a success flag, a message and a list of DataBean records, and every
 * level has only getters and setters. Each DataBean carries counts and text values plus three
 * lists whose elements each hold a Name and a SurrogateDate string. No method validates, copies or
 * computes anything, so each value reads back exactly as it was last set. Unset fields keep Java
 * defaults: null for strings and lists, 0 for ints, false for the flag.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class AgencyBean {

    /**
     * Stays false until setIsSuccess is called, so a freshly constructed bean reads as
     * unsuccessful.
     */
    private boolean IsSuccess;
    private String Message;
    private List<DataBean> Data;



    /**
     * Because of the doubled is prefix, bean-style tools that derive property names from accessors
     * see a property called isSuccess here, not the field name IsSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    /**
     * The parameter has the field's name, so this. is what makes the assignment reach the field;
     * without it the parameter would be assigned to itself and the bean would not change.
     */
    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this bean's contents; it is null if setData was never called.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static, so it can be created as new AgencyBean.DataBean() without an enclosing AgencyBean
     * instance.
     */
    public static class DataBean {

        /**
         * The int counts and the lists below are set independently; nothing in this class ties
         * CityCount to the size of CitySurList, and the same holds for ProCount and TownCount.
         */
        private int CityCount;
        private String CitySug;
        private int ProCount;
        private String ProSug;
        private String SugLevel;
        /**
         * TotalPV is kept as a String, unlike the int counts, so any arithmetic on it needs
         * parsing by the caller.
         */
        private String TotalPV;
        private int TownCount;
        private String TownSug;
        private List<CitySurListBean> CitySurList;
        private List<ProvinceSurListBean> ProvinceSurList;
        private List<TownSurListBean> TownSurList;


        public int getCityCount() {
            return CityCount;
        }

        public void setCityCount(int CityCount) {
            this.CityCount = CityCount;
        }

        public String getCitySug() {
            return CitySug;
        }

        public void setCitySug(String CitySug) {
            this.CitySug = CitySug;
        }

        public int getProCount() {
            return ProCount;
        }

        public void setProCount(int ProCount) {
            this.ProCount = ProCount;
        }

        public String getProSug() {
            return ProSug;
        }

        public void setProSug(String ProSug) {
            this.ProSug = ProSug;
        }

        public String getSugLevel() {
            return SugLevel;
        }

        public void setSugLevel(String SugLevel) {
            this.SugLevel = SugLevel;
        }

        public String getTotalPV() {
            return TotalPV;
        }

        public void setTotalPV(String TotalPV) {
            this.TotalPV = TotalPV;
        }

        public int getTownCount() {
            return TownCount;
        }

        public void setTownCount(int TownCount) {
            this.TownCount = TownCount;
        }

        public String getTownSug() {
            return TownSug;
        }

        public void setTownSug(String TownSug) {
            this.TownSug = TownSug;
        }

        public List<CitySurListBean> getCitySurList() {
            return CitySurList;
        }

        public void setCitySurList(List<CitySurListBean> CitySurList) {
            this.CitySurList = CitySurList;
        }

        public List<ProvinceSurListBean> getProvinceSurList() {
            return ProvinceSurList;
        }

        public void setProvinceSurList(List<ProvinceSurListBean> ProvinceSurList) {
            this.ProvinceSurList = ProvinceSurList;
        }

        public List<TownSurListBean> getTownSurList() {
            return TownSurList;
        }

        public void setTownSurList(List<TownSurListBean> TownSurList) {
            this.TownSurList = TownSurList;
        }

        /**
         * TownSurListBean, ProvinceSurListBean and CitySurListBean have identical fields but are
         * distinct types, so a list declared for one cannot hold elements of another.
         */
        public static class TownSurListBean {

            private String Name;
            private String SurrogateDate;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSurrogateDate() {
                return SurrogateDate;
            }

            public void setSurrogateDate(String SurrogateDate) {
                this.SurrogateDate = SurrogateDate;
            }
        }

        public static class ProvinceSurListBean {

            private String Name;
            private String SurrogateDate;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSurrogateDate() {
                return SurrogateDate;
            }

            public void setSurrogateDate(String SurrogateDate) {
                this.SurrogateDate = SurrogateDate;
            }
        }

        public static class CitySurListBean {

            private String Name;
            private String SurrogateDate;



            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSurrogateDate() {
                return SurrogateDate;
            }

            public void setSurrogateDate(String SurrogateDate) {
                this.SurrogateDate = SurrogateDate;
            }
        }
    }
}
