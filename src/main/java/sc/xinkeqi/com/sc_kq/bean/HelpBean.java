/*
 * Models help-center content as groups in Data, each with an int code, a name and a list of
 * articles. Each article holds a title and a page URL. Setters on groups and articles let other
 * help data be reshaped into this form.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 帮助中心：分组（Data）及每组下的文章。商家帮助也被转换成这个结构显示。
 */
public class HelpBean {

    private boolean IsSuccess;
    private String Message;
    private List<DataBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 一个分组，Code 作为分组的 key。
     */
    public static class DataBean {

        /**
         * Code is an int, so a string order value must be parsed before it is passed to setCode.
         */
        private int Code;
        private String Name;
        private List<ArticlesBean> Articles;

        public int getCode() {
            return Code;
        }

        public void setCode(int code) {
            Code = code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        /**
         * Articles has no setter, so a DataBean made with new keeps it null, and a list can only
         * come from the response.
         */
        public List<ArticlesBean> getArticles() {
            return Articles;
        }

        /**
         * 一篇文章：标题与页面地址。
         */
        public static class ArticlesBean {

            private String Name;
            private String ArticleUrl;

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getArticleUrl() {
                return ArticleUrl;
            }

            public void setArticleUrl(String articleUrl) {
                ArticleUrl = articleUrl;
            }
        }
    }
}
