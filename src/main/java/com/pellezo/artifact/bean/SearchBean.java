/*
 * Row type stored by SearchBeanDao in the SEARCH_BEAN table, where id is the key column and
 * hesitory the text column.
 */
package com.pellezo.artifact.bean;

public class SearchBean {
    private Long id;

    private String hesitory;

    /**
     * Leaves id null, which SearchBeanDao.hasKey reports as having no key yet.
     */
    public SearchBean() {
    }

    public SearchBean(Long id, String hesitory) {
        this.id = id;
        this.hesitory = hesitory;
    }

    public String getHesitory() {
        return hesitory;
    }

    public void setHesitory(String hesitory) {
        this.hesitory = hesitory;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


}
