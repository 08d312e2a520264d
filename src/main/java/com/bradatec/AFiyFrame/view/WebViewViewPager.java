/*
 * Makes a ViewPager take the height of its current page instead of a fixed height. onMeasure
 * measures the page returned by getCurrView with unbounded height, then measures the pager at
 * exactly that height. Selecting another page requests a new layout so the height follows the
 * page. When the current page is a WebView and webChromeClientProxy is set, the page gets a
 * wrapping WebChromeClient whose progress callbacks also request layout, so the pager is
 * re-measured while content loads.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerCoom;
import com.bradatec.AFiyFrame.utils.reflect.invocation.InvoComm;
import com.bradatec.AFiyFrame.utils.reflect.proxy.ProxyUtil;

public class WebViewViewPager extends ViewPager {


    public WebViewViewPager(Context context) {
        this(context, null);
    }

    public WebViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run before this constructor body, so the null initializer on the
        // field does not overwrite this assignment.
        pageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                requestLayout(); //当选择另一个页面，请求重新绘制
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        };
        this.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Handle the size change when switching between pages.
     *
     */
    OnPageChangeListener pageChangeListener = null;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getCurrView();
        if (view != null) {
            // UNSPECIFIED lets the page report its full content height; the EXACTLY spec then pins
            // the pager to that height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);

            // Runs on every measure pass. getWebChromeClient caches its result, so the same client
            // is set each time.
            if (view instanceof WebView && webChromeClientProxy != null) {
                ((WebView) view).setWebChromeClient(webChromeClientProxy.getWebChromeClient());
            }


        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     *
     * @return 当前显示的view
     */

    public View getCurrView() {
        PagerAdapter pagerAdapter = getAdapter();
        // Only Adapter_ViewPagerCoom adapters are handled. Any other adapter, or none, yields
        // null, and the pager measures with the original height spec.
        if (pagerAdapter!=null&&pagerAdapter instanceof Adapter_ViewPagerCoom){
            Adapter_ViewPagerCoom adapterViewPagerCoom=(Adapter_ViewPagerCoom)pagerAdapter;
            int viewId = this.getCurrentItem();
            // Guards against a current index at or past the adapter's count.
            if (viewId < adapterViewPagerCoom.getCount()){
                return adapterViewPagerCoom.getItem(viewId);
            }
            }
        return null;
    }

    WebChromeClientProxy webChromeClientProxy;


    class WebChromeClientProxy extends WebChromeClient {

        private WebChromeClient proxyObj;
        private WebChromeClient proxy;

        public WebChromeClientProxy(WebChromeClient WebChromeClient) {
            this.proxyObj = WebChromeClient;
        }

        public WebChromeClient getWebChromeClient() {
            if (proxy == null) {

                // Configures the invocation helper with the wrapped client, the method name
                // onProgressChanged and this wrapper as the object for that method.
                InvoComm invoComm = new InvoComm(proxyObj).setInvoCationMethodName(
                        "onProgressChanged").setInvoCationMethodObj(this);

                try {
                    // Built once and cached. If either reflection exception is thrown, the stack
                    // trace is printed, null is returned, and the next call tries again.
                    proxy = (WebChromeClient) ProxyUtil.proxy(WebChromeClient.class, WebChromeClientProxy.class, invoComm);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
            return proxy;

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Requests layout before forwarding, so the pager re-measures the page as loading
            // progresses.
            WebViewViewPager.this.requestLayout();
            proxyObj.onProgressChanged(view, newProgress);
        }


    }


}
