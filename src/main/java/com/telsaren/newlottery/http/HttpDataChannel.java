/*
 * Sends HTTP requests on behalf of transactions and turns their replies into transaction events.
 * sendRequest records the request-to-transaction link in two tables, registers this channel as the
 * request's callback and queues it on the HTTP engine. A reply has its gzip body unpacked and any
 * login cookie stored, then its table entries are dropped and a NotifyTransaction is started to
 * deliver the data. An error drops the entries and passes a mapped code to the engine. Every table
 * change locks mTransactionMap, so whichever of reply, error or cancel runs first for a request
 * removes its entries and the others find nothing.
 */
package com.telsaren.newlottery.http;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.runnable.HttpEngine;

import java.io.InputStream;
import java.util.Hashtable;

//httpRequestID(整型) ==> taskID(短) ==> HttpRequest
public class HttpDataChannel extends DataChannel implements HttpCallBack {
	/**
	 * Request ID (Integer) to transaction ID (Short).
	 */
	Hashtable mTransactionMap;
	/**
	 * Transaction ID (Short) to its pending HttpRequest, kept in step with mTransactionMap.
	 */
	Hashtable mRequestMap;
	HttpEngine mHttpEngine;

	public HttpDataChannel(TransactionEngine engine,HttpEngine httpEngine) {
		super(engine);
		
		mHttpEngine = httpEngine;
		
		mTransactionMap = new Hashtable();
		mRequestMap = new Hashtable();
	}

	public void sendRequest(Object message, Transaction transaction) {
		if (message instanceof HttpRequest) {
			sendRequest((HttpRequest)message, transaction);
		}
		else {
			// Any other message type is not sent, and the transaction is told of the bad argument.
			transaction.onTransactException(new IllegalArgumentException());
		}
	}
	
	//record the caching relationship of http-task
	public void sendRequest(HttpRequest request, Transaction transaction) {
		// The tables are filled and the request queued inside one lock, so a reply on another
		// thread waits and then finds its entry.
		synchronized (mTransactionMap) {

		    Short taid = new Short(transaction.getId());
		    Integer reqId = new Integer(request.getRequestID());

		    mTransactionMap.put(reqId, taid);
		    mRequestMap.put(taid, request);

		    request.setHttpCallBack(this);
		    
		    mHttpEngine.addRequest(request);
		    
	    }
	}

	public void onReceived(int nReqID, InputStream in, long nLength,IHttp httpConnection) {
	}
	
	public void onError(int nReqID, int nErrCode, byte[] pData,IHttp iHttp) {

		// Transaction error codes: ERROR_CONNECT gives 602, ERROR_TIMEOUT keeps 603, 6004 gives
		// 601, anything else 604.
		int nError=603;
	
		
        try {
          if(pData!=null&&iHttp!=null){
        	String encoding=	iHttp.getHeaderField("Content-Encoding");
        	if(encoding!=null&&encoding.equals("gzip")){
        		pData=PalPlatform.gzipDecompress(pData);
        	}
          }
        } catch (Exception e) {
        	// A failed unpack drops the data, and 603 becomes the transport code fed through the
        	// switch below.
        	pData=null;
        	nErrCode=603;
          e.printStackTrace();
        }
        
        // map the transport error code to the transaction error code
        switch(nErrCode){
		case HttpEngine.ERROR_CONNECT:
			 nError = 602;
			break;
		case HttpEngine.ERROR_TIMEOUT:
			break;
		case 6004:
			nError=601;
			break;
		default:
		    nError=604;
		    break;
		}
        
		synchronized (mTransactionMap){
		    // Null here means the request was already answered or cancelled, so nothing is
		    // reported.
		    Short oldTaID = (Short)mTransactionMap.remove(new Integer(nReqID));
		    if (oldTaID != null) {
		    	 mRequestMap.remove(oldTaID);
                 mTransactionEngine.notifyError(oldTaID, nError, pData);
		    }
		}
		
	}

	public void onReceived(int nReqID, byte[] pData,IHttp httpConnection) {

		try {
	          // A null connection or data throws here and is reported as transport error 603
	          // below.
	          String encoding=	httpConnection.getHeaderField("Content-Encoding");
	          String cookie=httpConnection.getHeaderField("Set-Cookie");
	          PalLog.d("cookie", String.valueOf(cookie != null));
	          PalLog.d(pData.length+"====encoding before", encoding);
	        	if(encoding!=null&&encoding.equals("gzip")){
	        		PalLog.d("encoding.equalsgzip)", encoding);
	        		long start=System.currentTimeMillis();
	        		pData=PalPlatform.gzipDecompress(pData);
	        		long take= System.currentTimeMillis()-start;
	        		PalLog.d(pData.length+"===eeee=encoding before", encoding+"  耗时"+take);
	        	}
	        	// A cookie carrying ZCLOGIN is kept application-wide.
	        	if(cookie!=null&&cookie.contains("ZCLOGIN")){
	        		PalLog.i("DevCookie","onReceivedGetCookieZCLOGIN");
	               LotteryApplication.getInstace().setCookie(cookie);
	        	}
 }
		        
		        
	     catch (Exception e) {
	    	  // onError removes the table entries, so this returns before the lookup below.
	    	  onError( nReqID,  603, null,httpConnection);
	          e.printStackTrace();
	          return;
	      }     
		
		synchronized (mTransactionMap) {

	    	Integer reqId = new Integer(nReqID);
	    	
	    	// A reply for a cancelled or already handled request is ignored.
	    	if(mTransactionMap.containsKey(reqId)) {
	    		
	    		Short oldTaID = (Short)mTransactionMap.remove(reqId);
		        mRequestMap.remove(oldTaID);
		    	// The data is handed over through a new transaction started on the engine rather
		    	// than delivered from this callback thread.
		    	Transaction transaction = new NotifyTransaction(mTransactionEngine, oldTaID, pData);
		    	mTransactionEngine.beginTransaction(transaction);
		    }
		}
	}

	

	
	public void cancelRequest(Transaction transaction){

	    synchronized (mTransactionMap) {
            Short oldTaID = new Short(transaction.getId());
            if (mRequestMap.containsKey(oldTaID)) {
                HttpRequest httpReq = (HttpRequest)mRequestMap.remove(oldTaID);

                // Aborting the request and dropping both entries makes any late callback for it a
                // no-op.
                httpReq.doCancel();

                mTransactionMap.remove(new Integer(httpReq.getRequestID()));
            }
	    }
	}
	
	public void close() {
		// Nulling the engine makes a second close do nothing.
		if(mHttpEngine != null) {
			mHttpEngine.shutdown();
			mHttpEngine = null;
		}
	}
	
}
