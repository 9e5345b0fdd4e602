package com.minoto.news.base;

import java.lang.reflect.ParameterizedType;

/**
 * Base presenter: holds the view between subscribe and unSubscribe, and a model built from the
 * second type argument.
 */
public abstract class BasePresenter<V extends IBaseView, M> implements IBasePresenter<V> {
    protected V mView;
    protected M mModel;

    @SuppressWarnings("unchecked")
    public BasePresenter() {
        Class<M> modelClass = (Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // XiaoPanActivityPresenter names itself as its model; building it here would never end.
        if (!BasePresenter.class.isAssignableFrom(modelClass)) {
            try {
                mModel = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void subscribe(V view) {
        mView = view;
    }

    @Override
    public void unSubscribe() {
        mView = null;
    }
}
