/*
 * Contract for list views: replacing or paging data, reporting load states, showing an empty view,
 * and showing toast messages.
 */
package com.norvaza.common.contact;

import java.util.List;

/**
 * 说明：列表视图
 */
public interface PtrCompleteView<T> extends BaseView<T> {

    void setDatas(List<?> datas);

    void getDataComplete();

    void loadSuccess();

    void loadError();

    void loadDatasIsEmpty();

    void showNodataView();

    void addDatas(List<?> datas, int page);

    void showToast(String msg);
}
