/*
 * Runs filtered, paged list queries through SelectListAllImpl and reports results to a
 * SelectListAllView. The two query methods share one listener field, so their results reach the
 * view through the same callbacks. One method takes sort and recommend values; the other takes
 * minPassProbability, minLendingSpeed and the isCredit, isOperator and isIdentity filters. The
 * listener closes the view's progress indicator, then reports "1" on success, or "0", "2" or "3"
 * on the fail callback.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.SelectListAllImpl;
import com.daldetec.taomihua.view.SelectListAllView;

public class SelectListAllPresenter extends BasePresenter<SelectListAllView> {
    private SelectListAllView selectListAllView;
    private SelectListAllImpl selectListAllImpl;
    private Handler mHandler;

    public SelectListAllPresenter(SelectListAllView selectListAllView){
        this.selectListAllView = selectListAllView;
        selectListAllImpl = new SelectListAllImpl();
        // Handler on the main looper; success and failure results are posted through it.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //按条件分页查询列表
    public void selectListAll(String currPage,String sign,String supplyType,String uid,String isCompensate,
                                            String hitsSort,String recommend,String raidersIndex,String orderIndexSort){
        // All parameters pass through to the impl as given. Here sign comes second, while in
        // selectListAll2 it comes last.
        selectListAllImpl.selectListAll(currPage, sign, supplyType, uid, isCompensate, hitsSort, recommend,
                raidersIndex, orderIndexSort, callBackListener);
    }

    //按筛选条件分页查询列表
    public void selectListAll2(String supplyType, String recommend, int type, String currPage, String minPassProbability,
                               String minLendingSpeed, String isCredit, String isOperator, String isIdentity,
                               String raidersIndexSort, String hitsSort, String sign) {
        selectListAllImpl.selectListAll2(supplyType, recommend, type, currPage, minPassProbability, minLendingSpeed,
                isCredit, isOperator, isIdentity, raidersIndexSort, hitsSort, sign, callBackListener);
    }

    /**
     * One listener serves both query methods, so when both are in flight the view cannot tell
     * which call a response belongs to. The field is initialized before the constructor body runs.
     * This works because mHandler and selectListAllView are read only when a callback fires, after
     * the constructor has set them.
     */
    private final ICallBackListener callBackListener = new ICallBackListener() {
                    @Override
                    public void onSuccess(final String s) {
                        //回到主线程
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                selectListAllView.closeSelectListAllProgress();
                                selectListAllView.OnSelectListAllSuccCallBack("1",s);
                            }
                        });
                    }

                    @Override
                    public void onFaild(final String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                selectListAllView.closeSelectListAllProgress();
                                selectListAllView.OnSelectListAllFialCallBack("0",s);
                            }
                        });
                    }

                    //登录信息过期，重新登录
                    @Override
                    public void onToLogin(String s) {
                        // Not posted through mHandler: this branch and the token-loss branch run
                        // on the calling thread.
                        selectListAllView.closeSelectListAllProgress();
                        selectListAllView.OnSelectListAllFialCallBack("2",s);
                    }

                    //Token失效,刷新令牌获取
                    @Override
                    public void onLossToken(String s) {
                        selectListAllView.closeSelectListAllProgress();
                        selectListAllView.OnSelectListAllFialCallBack("3",s);
                    }
                };
}
