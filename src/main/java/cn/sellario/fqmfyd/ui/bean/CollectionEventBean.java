/*
 * Event object with one flag; DetailActivity marks its book as favorited when it receives one
 * whose flag is true.
 */
package cn.sellario.fqmfyd.ui.bean;

public class CollectionEventBean {



    private boolean isCollection;

    public CollectionEventBean(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
