package com.velberia.main_v11;

import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * The server's bottom tab configuration (read by Gson): for each of the four tabs (1 search,
 * 2 course, 3 word book, 4 my) the pictures and label to show until "expire", for one identity.
 * Each tab's entry is also a row of MainTabsDatabase.
 */
public class TabConfigBean {

    private int identity;
    private MessageBean message;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {
        @SerializedName("1")
        private _$1Bean _$1;
        @SerializedName("2")
        private _$2Bean _$2;
        @SerializedName("3")
        private _$3Bean _$3;
        @SerializedName("4")
        private _$4Bean _$4;

        public _$1Bean get_$1() {
            return _$1;
        }

        public void set_$1(_$1Bean _$1) {
            this._$1 = _$1;
        }

        public _$2Bean get_$2() {
            return _$2;
        }

        public void set_$2(_$2Bean _$2) {
            this._$2 = _$2;
        }

        public _$3Bean get_$3() {
            return _$3;
        }

        public void set_$3(_$3Bean _$3) {
            this._$3 = _$3;
        }

        public _$4Bean get_$4() {
            return _$4;
        }

        public void set_$4(_$4Bean _$4) {
            this._$4 = _$4;
        }

        /**
         * One tab's configuration; the rows are keyed by (id, identity).
         */
        public static class TabBean {
            /**
             * id and identity together are the primary key in each of the four tables. Rows with
             * the same pair are the same row.
             */
            private int id;
            private int identity;
            private String gifUrl;
            private String selectUrl;
            private String label;
            /**
             * expire is passed through as given. No unit or conversion is applied here.
             */
            private int expire;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIdentity() {
                return identity;
            }

            public void setIdentity(int identity) {
                this.identity = identity;
            }

            public String getGifUrl() {
                return gifUrl;
            }

            public void setGifUrl(String gifUrl) {
                this.gifUrl = gifUrl;
            }

            public String getSelectUrl() {
                return selectUrl;
            }

            public void setSelectUrl(String selectUrl) {
                this.selectUrl = selectUrl;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getExpire() {
                return expire;
            }

            public void setExpire(int expire) {
                this.expire = expire;
            }
        }

        /**
         * Room takes the columns from TabBean, so the four tables share one schema. Adding,
         * renaming or removing a TabBean field changes all four at once.
         */
        @Entity(tableName = "tab_search", primaryKeys = {"id", "identity"})
        public static class _$1Bean extends TabBean {
        }

        @Entity(tableName = "tab_course", primaryKeys = {"id", "identity"})
        public static class _$2Bean extends TabBean {
        }

        @Entity(tableName = "tab_glossary", primaryKeys = {"id", "identity"})
        public static class _$3Bean extends TabBean {
        }

        @Entity(tableName = "tab_my", primaryKeys = {"id", "identity"})
        public static class _$4Bean extends TabBean {
        }
    }
}
