/*
 * Receives SDK result events through the GameCallback overrides and forwards each one to the
 * running MainGameAct under a fixed callback name. Most handlers capture their arguments, look up
 * the host's game GLSurfaceView, and queue a Runnable on it. That Runnable builds a HashMap of
 * named arguments on the GL thread and passes it to dispatchMapCallback, or passes a list to
 * dispatchListCallback. A few methods dispatch straight away on the calling thread instead, and
 * getState reads a value back synchronously. The only shared state is the lazily created
 * singleton, and every dispatch goes through the host that ActivityHost holds at that moment, cast
 * to MainGameAct.
 */
package app.sdk;

import android.opengl.GLSurfaceView;

import com.common.common.act.v2.ActivityHost;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回调分发
 * 把SDK回调转到游戏GL线程，再交给MainGameAct处理
 */
public class CallbackDispatcher extends GameCallback {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed dispatcher.
     */
    private static volatile CallbackDispatcher instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private CallbackDispatcher() {
    }

    /**
     * @param javaFuncName      回调java函数名
     * @param map               回调参数
     * @return String
     */
    public static String dispatchMapCallback(String javaFuncName, HashMap<String, Object> map) {
        // Looks up the host on every call rather than caching it, so each dispatch reaches
        // whatever host ActivityHost holds at that moment. The cast throws ClassCastException if
        // that host is not a MainGameAct. The returned String is whatever commonCallbackByMap
        // answers, and getState parses it.
        return ((MainGameAct) ActivityHost.getInstance().getHost()).commonCallbackByMap(javaFuncName, map);
    }

    /**
     * @param javaFuncName      回调java函数名
     * @param list              回调参数
     * @return String
     */
    public static String dispatchListCallback(String javaFuncName, List<Map<String, String>> list) {
        // Same lookup and cast as dispatchMapCallback, but hands the list of string maps over
        // unchanged; the refund, gift, order and restore handlers use this path.
        return ((MainGameAct) ActivityHost.getInstance().getHost()).commonCallbackByList(javaFuncName, list);
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock stops two threads that both saw null from creating two
     * instances. The return type is GameCallback, so callers see only the callback interface.
     */
    public static GameCallback getInstance(){
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Turns the string returned by the game into an int and falls back to 0 on
     * NumberFormatException. Integer.parseInt also throws that exception for null, so a null
     * answer gives 0 too. For example, "42" gives 42, while "abc" or null gives 0 after the stack
     * trace is printed.
     */
    private int parseIntSafe(String value) {
        int result;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

	/**
	 * Forwards under the name getCancelAccountStatusCallback with keys code, status and result;
	 * onCancelAccountStatus routes here too.
	 */
	@Override
	public void onStatusChanged(final int code, final int status, final String result) {
		logDebug("getCancelAccountStatusCallback---code:" + code + ",status:" + status + ",result:" + result);
        // The view is fetched on the SDK's calling thread, but the map is built and dispatched
        // inside the Runnable, so queueEvent makes the game receive it on the GL thread.
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        // When the host has no GL view, the event is logged and then dropped; nothing queues it
        // again later.
        if (null != view) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The ints are autoboxed to Integer as they go into the Object-valued map, so
                    // the game must read them as Integer.
                    map.put("code", code);
                    map.put("status", status);
                    map.put("result", result);
                    dispatchMapCallback("getCancelAccountStatusCallback", map);
                }
            });
        }
	}

	/**
	 * Only delegates, so both SDK entry points produce the same getCancelAccountStatusCallback
	 * event with identical keys.
	 */
	@Override
	public void onCancelAccountStatus(int code, int status, String result) {
		onStatusChanged(code, status, result);
	}

	/**
	 * Dispatches afterShareApp on the GL thread, carrying the boxed platType as its single key.
	 */
	@Override
	public void onShareAppFinished(final int platType) {
        logDebug("afterShareApp， platType：" + platType);
        ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("platType", platType);
                dispatchMapCallback("afterShareApp", map);
            }
        });
	}

	/**
	 * Both values are Strings and pass through unchanged as code and msg under aigcAskCallback.
	 */
	@Override
	public void onAigcAskResult(final String code, final String msg) {
		logDebug("aigcAskCallback---code:" + code + ",msg:" + msg);
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (null != view) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("code", code);
                    map.put("msg", msg);
                    dispatchMapCallback("aigcAskCallback", map);
                }
            });
        }
	}
        
	/**
	 * Queues ranklistQueryRankCallback with the integer code and the raw result string; any
	 * parsing of result happens in the game.
	 */
	@Override
	public void onRanklistQueryRank(final int code, final String result) {
		logDebug("ranklistQueryRankCallback---code:" + code + ",result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
        	view.queueEvent(new Runnable() {
        		@Override
        		public void run() {
        			HashMap<String, Object> map = new HashMap<String, Object>();
        		    map.put("code", code);
        		    map.put("result", result);
        		    dispatchMapCallback("ranklistQueryRankCallback", map);
        		}
        	});
        }
	}

	/**
	 * Forwards all four arguments as pullCloudArchiveCallback without writing a log line first;
	 * value travels as the same String the SDK supplied.
	 */
	@Override
	public void onPullCloudArchiveResult(final int code, final String msg, final String key, final String value) {
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					map.put("msg", msg);
					map.put("key", key);
					map.put("value", value);
					dispatchMapCallback("pullCloudArchiveCallback", map);
				}
			});
		}
	}

	/**
	 * Logged at info level, like the payment and order handlers, and the single type value is sent
	 * as serverLoginResultCallBack.
	 */
	@Override
	public void onServerLoginResult(final int type) {
		logInfo("serverLoginResultCallBack---type:" + type);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		@Override
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
	    			map.put("type", type);
	    			dispatchMapCallback("serverLoginResultCallBack", map);
	    		}
	    	});
		}
	}

	/**
	 * Sends the result code as certificationCallback; onCheckCertificationResult and the
	 * deprecated onNeedCertification send their results under separate names.
	 */
	@Override
	public void onCertificationResult(final int result) {
		logDebug("certificationCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("result", result);
					dispatchMapCallback("certificationCallback", map);
				}
			});
		}
	}

	/**
	 * The dispatched name is redeemOffCode, not the redeemOffCodeCallback text shown in the log
	 * line, and it carries code and msg.
	 */
	@Override
	public void onRedeemOffCodeResult(final String code, final String msg) {
		logDebug("redeemOffCodeCallback---code:" + code + ",msg:" + msg);
	    GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					map.put("msg", msg);
					dispatchMapCallback("redeemOffCode", map);
				}
			});
		}
	}

	/**
	 * finishDate is a long and reaches the game boxed as Long, so a receiver that casts it to
	 * Integer would throw ClassCastException. The event is dispatched as trackPayResultToServer
	 * with the keys spelled ordrID and ordrStatus.
	 */
	@Override
	public void onPaymentRecord(final String ordrID, final String ordrStatus, final String resMsg, final long finishDate) {
		logInfo("trackPayResultToServer, ordrID:" + ordrID + ",ordrStatus:" + ordrStatus + ", msg:" + resMsg + ", finishDate:" + finishDate);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ordrID", ordrID);
					map.put("ordrStatus", ordrStatus);
					map.put("resMsg", resMsg);
					map.put("finishDate", finishDate);
					dispatchMapCallback("trackPayResultToServer", map);
				}
			});
		}
	}

	/**
	 * Passes a null map rather than an empty one, so the game's handler for onAppEnterForeground
	 * receives null as its arguments.
	 */
	@Override
	public void onAppEnterForeground() {
		logDebug("onAppEnterForeground");
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		@Override
	    		public void run() {
	    			dispatchMapCallback("onAppEnterForeground", null);
	    		}
	    	});
		}
	}

	/**
	 * Forwards the boxed status as copy2SystemDCIMCallback.
	 */
	@Override
	public void onCopyToAlbumResult(final int status) {
		logDebug("copy2SystemDCIMCallback---status:" + status);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		@Override
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
	    			map.put("status", status);
	    			dispatchMapCallback("copy2SystemDCIMCallback", map);
	    		}
	    	});
		}
	}

	/**
	 * The log line leaves out the arguments, but both code and info are forwarded under
	 * unZipPathToPathCallback.
	 */
	@Override
	public void onUnzipResult(final int code, final String info) {
		logDebug("unZipPathToPathCallback");
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		@Override
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
	    			map.put("code", code);
	    			map.put("info", info);
	    			dispatchMapCallback("unZipPathToPathCallback", map);
	    		}
		    });
		}
	}

	/**
	 * Takes the list path. The same list reference the SDK passed in is captured and handed to
	 * dispatchListCallback as refundProductCallback on the GL thread, and no copy is made here.
	 */
	@Override
	public void onRefundProductsResult(final List<Map<String, String>> result) {
		logDebug("getRefundProductCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					dispatchListCallback("refundProductCallback", result);
				}
			});
		}
	}

	/**
	 * Forwards requestType, code and msg together under showGDPRInAppCallback; the two ints are
	 * boxed to Integer.
	 */
	@Override
	public void onShowGdprInApp(final int requestType, final int code, final String msg) {
		logDebug("showGDPRInAppCallback---requestType:" + requestType + ",code:" + code + ",msg:" + msg);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		@Override
	    		public void run() {
	    		    HashMap<String, Object> map = new HashMap<String, Object>();
	    		    map.put("requestType", requestType);
	    		    map.put("code", code);
	    		    map.put("msg", msg);
	    		    dispatchMapCallback("showGDPRInAppCallback", map);
	    		}
		    });
        }
	}

	/**
	 * Sends the login result as loginCallback, and userInfo is passed as the raw string the SDK
	 * supplied.
	 */
	@Override
	public void onLoginResult(final int code, final String userInfo) {
        logDebug("游戏登入回调, code:" + code + ",userInfo:" + userInfo);
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if(view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("code", code);
                    map.put("userInfo", userInfo);
                    dispatchMapCallback("loginCallback", map);
                }
            });
        }
    }

    /**
     * Dispatched as receiveDataFromWatchOnMessageCallBack, a different name from the one written
     * to the log.
     */
    @Override
    public void onWatchMessageReceived(final String msg) {
        logDebug("receiveMessageFromWatchCallBack");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("msg", msg);
                    dispatchMapCallback("receiveDataFromWatchOnMessageCallBack",map);
                }
            });
        }
    }

    /**
     * Dispatched as redeemVerifyCode with code and msg, both as given.
     */
    @Override
    public void onRedeemVerifyCodeResult(final String code, final String msg) {
        logDebug("redeemVerifyCodeCallback---code:" + code + ",msg:" + msg);
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("code", code);
                    map.put("msg", msg);
                    dispatchMapCallback("redeemVerifyCode", map);
                }
            });
        }
    }

    /**
     * Queues afterVideoFailed with only the boxed videoFlag in its map.
     */
    @Override
    public void onVideoPlayed(final int videoFlag) {
        logDebug("afterVideoFailed---videoFlag:" + videoFlag);
        ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("videoFlag", videoFlag);
                dispatchMapCallback("afterVideoFailed", map);
            }
        });
    }

    /**
     * Forwards the send result code as sendMessageToWatchOnSendResultCallBack.
     */
    @Override
    public void onWatchMessageSent(final int code) {
        logDebug("sendMessageToWatchSendResultCallBack");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("code", code);
                    dispatchMapCallback("sendMessageToWatchOnSendResultCallBack", map);
                }
            });
        }
    }

    /**
     * Forwards code and msg as exchangeCodeVerify; onExchangeCodeConfirmResult sends the matching
     * exchangeCodeConfirm event with the same two keys.
     */
    @Override
    public void onExchangeCodeVerifyResult(final String code, final String msg) {
        logDebug("exchangeCodeVerifyCallback---code:" + code + ",msg:" + msg);
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("code", code);
                    map.put("msg", msg);
                    dispatchMapCallback("exchangeCodeVerify", map);
                }
            });
        }
    }

    /**
     * The afterVideo map carries only the videoFlag key.
     */
    @Override
    public void onVideoAction(final int videoFlag, final long rewardTime) {
        logDebug("afterVideo---videoFlag:" + videoFlag + ",rewardTime:" + rewardTime);
        ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
            	HashMap<String, Object> map = new HashMap<String, Object>();
            	map.put("videoFlag", videoFlag);
            	dispatchMapCallback("afterVideo", map);
            }
        });
    }

	/**
	 * Dispatched as trackPlatPayResultToServer with six keys. finishDate arrives boxed as Long and
	 * receipt as the raw string. The info log line includes every argument.
	 */
	@Override
	public void onPayFinished(String ordrID, String orderStatus, String resMsg, String platOrderID, long finishDate, String receipt) {
		logInfo("trackPlatPayResultToServer---ordrID:" + ordrID + ",orderStatus:" + orderStatus + ",resMsg:" + resMsg + ",platOrderID:" + platOrderID + ",finishDate:" + finishDate + ",receipt:" + receipt);
		// Copied into final locals because an anonymous class may only capture final or
		// effectively final variables; the values themselves are passed through unchanged.
		final String md5OrderID = ordrID;
		final String md5OrderStatus = orderStatus;
		final String md5OrderMsg = resMsg;
        final String md5PlatOrderID = platOrderID;
        final long md5FinishDate = finishDate;
        final String md5Receipt = receipt;
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ordrID", md5OrderID);
					map.put("ordrStatus", md5OrderStatus);
					map.put("resMsg", md5OrderMsg);
					map.put("platOrderID", md5PlatOrderID);
					map.put("finishDate", md5FinishDate);
					map.put("receipt", md5Receipt);
					dispatchMapCallback("trackPlatPayResultToServer", map);
				}
			});
		}
	}

	/**
	 * Forwards code and result as ranklistAddRankDataCallback, with code boxed to Integer.
	 */
	@Override
	public void onRanklistAddRankData(final int code, final String result) {
        logDebug("ranklistAddRankDataCallback---code:" + code + ",result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
        	view.queueEvent(new Runnable() {
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
		    		map.put("code", code);
		    		map.put("result", result);
		    		dispatchMapCallback("ranklistAddRankDataCallback", map);
	    		}
	    	});
        }
	}

    /**
     * Sends the state as initWatchConnectCallBack; onWatchConnectStateChanged sends its state
     * under a separate name.
     */
    @Override
    public void onWatchConnectInit(final int state) {
        logDebug("initWatchConnect");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<>();
		    		map.put("state", state);
		    		dispatchMapCallback("initWatchConnectCallBack",map);
	    		}
	    	});
        }
    }

	/**
	 * One of three asset download events, alongside the progress and success handlers. This one
	 * sends moduleName and the boxed int errorCode under downloadGoogleAssetFailCallBack.
	 */
	@Override
	public void onGoogleAssetDownloadFailed(final String moduleName, final int errorCode) {
		logDebug("downloadGoogleAssetFailCallBack");
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
		    		map.put("moduleName", moduleName);
		    		map.put("errorCode", errorCode);
		    		dispatchMapCallback("downloadGoogleAssetFailCallBack", map);
				}
			});
		}
	}

	/**
	 * Passes the selected path through unchanged as serverFileSelectorCallBack.
	 */
	@Override
	public void onFileSelected(final String path) {
		logDebug("serverFileSelectorCallBack path:" + path);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
		    		map.put("path", path);
		    		dispatchMapCallback("serverFileSelectorCallBack", map);
	    		}
	    	});
		}
	}

	/**
	 * Sends the path as createQRcodeCallback.
	 */
	@Override
	public void onQrCodeCreated(final String path) {
		logDebug("获取二维码的回调, path:" + path);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		@Override
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
	    			map.put("path", path);
	    			dispatchMapCallback("createQRcodeCallback", map);
	    		}
	    	});
		}
	}

	/**
	 * Sends pProductID, iStatue and expiresDate as getSubscriptionResultCallBack. expiresDate
	 * stays a string, so any date parsing happens in the game.
	 */
	@Override
	public void onSubscriptionResult(final String pProductID, final int iStatue, final String expiresDate) {
		logInfo("getSubscriptionResultCallBack---pProductID:" + pProductID + ",iStatue:" + iStatue + ",expiresDate:" + expiresDate);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null){
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("pProductID", pProductID);
					map.put("iStatue", iStatue);
					map.put("expiresDate", expiresDate);
					dispatchMapCallback("getSubscriptionResultCallBack", map);
				}
			});
		}
	}

	/**
	 * Forwards code and msg as exchangeCodeConfirm.
	 */
	@Override
	public void onExchangeCodeConfirmResult(final String code, final String msg) {
		logDebug("exchangeCodeConfirmCallback---code:" + code + ",msg:" + msg);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					map.put("msg", msg);
					dispatchMapCallback("exchangeCodeConfirm", map);
				}
			});
		}
	}

	/**
	 * Sends the path as imagePickCallback on the GL thread.
	 */
	@Override
	public void onImagePicked(final String path) {
		logDebug("图片相册和拍照获取成功的回调, path:" + path);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<>();
					map.put("path", path);
					dispatchMapCallback("imagePickCallback", map);
				}
			});
		}
	}

	/**
	 * Works like onRanklistQueryRank, but is dispatched as ranklistQueryRankListCallback.
	 */
	@Override
	public void onRanklistQueryRankList(final int code, final String result) {
		logDebug("ranklistQueryRankListCallback---code:" + code + ",result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
        	view.queueEvent(new Runnable() {
				public void run() {
					HashMap<String, Object> map = new HashMap<>();
					map.put("code", code);
					map.put("result", result);
					dispatchMapCallback("ranklistQueryRankListCallback", map);
				}
	    	});
        }
	}

	/**
	 * Both code and msg are strings here, unlike the int codes of the rank list handlers, and they
	 * go out as locationByIpCallback.
	 */
	@Override
	public void onLocationByIpResult(final String code, final String msg) {
		logDebug("locationByIpCallback---code:" + code + ",msg:" + msg);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
	    			map.put("code", code);
	    			map.put("msg", msg);
	    			dispatchMapCallback("locationByIpCallback", map);
	    		}
	    	});
		}
	}

	/**
	 * Forwards the single result string as checkThirdSensitiveInfoCallback.
	 */
	@Override
	public void onThirdSensitiveInfoChecked(final String result) {
		logDebug("checkThirdSensitiveInfoCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("result", result);
					dispatchMapCallback("checkThirdSensitiveInfoCallback", map);
				}
			});
		}
	}

	/**
	 * Uses the list path. The SDK's list goes to dispatchListCallback as getQryGivenGiftCallback,
	 * a different name from the one in the info log.
	 */
	@Override
	public void onQryGivenGiftResult(final List<Map<String, String>> result) {
		logInfo("getQryGivenGiftByPlatCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					dispatchListCallback("getQryGivenGiftCallback", result);
				}
			});
		}
	}

	/**
	 * Sends afterComment with a null map, so the game receives no arguments for it.
	 */
	@Override
	public void onRateAppCallback() {
		logDebug("afterComment");
		((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				dispatchMapCallback("afterComment", null);
			}
		});
	}

	/**
	 * The boolean is autoboxed to Boolean under the key result and sent as
	 * isRequestLocationInEeaOrUnknownCallback.
	 */
	@Override
	public void onEeaLocationResult(final boolean result) {
		logDebug("isRequestLocationInEeaOrUnknownCallback, result: " + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (null != view) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> hashMap = new HashMap<>();
					hashMap.put("result", result);
					dispatchMapCallback("isRequestLocationInEeaOrUnknownCallback", hashMap);
				}
			});
		}
	}

	/**
	 * Both sizes are longs and reach the game as Long values. For example, a total of 1048576 with
	 * 524288 downloaded arrives as those two Long entries unchanged, and any percentage is left to
	 * the game.
	 */
	@Override
	public void onGoogleAssetDownloadProgress(final String moduleName, final long totalSize, final long downloadSize) {
		logDebug("downloadGoogleAssetScheduleCallBack");
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				public void run() {
					HashMap<String, Object> map = new HashMap<>();
					map.put("moduleName", moduleName);
					map.put("totalSize", totalSize);
					map.put("downloadSize", downloadSize);
					dispatchMapCallback("downloadGoogleAssetScheduleCallBack", map);
				}
			});
		}
	}

	/**
	 * Forwards code and msg as redeemGetAllInfo.
	 */
	@Override
	public void onRedeemAllInfoResult(final String code, final String msg) {
		logDebug("redeemGetAllInfoCallback---code:" + code + ",msg:" + msg);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					map.put("msg", msg);
					dispatchMapCallback("redeemGetAllInfo", map);
				}
			});
		}
	}

    /**
     * Sends backKeyBoard with a null map on the GL thread.
     */
    @Override
    public void onBackKeyBoard(){
        logDebug("backKeyBoard");
        ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
            	dispatchMapCallback("backKeyBoard", null);
            }
        });
    }

    /**
     * Sends code and result as ranklistQueryUserRankListCallback.
     */
    @Override
    public void onUserRankListResult(final int code, final String result) {
        logDebug("ranklistQueryUserRankListCallback---code:" + code + ",result:" + result);
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
        	view.queueEvent(new Runnable() {
	    		public void run() {
					HashMap<String, Object> map = new HashMap<>();
		    		map.put("code", code);
		    		map.put("result", result);
		    		dispatchMapCallback("ranklistQueryUserRankListCallback", map);
	    		}
	    	});
        }
    }

    /**
     * The deprecated entry is still forwarded, as needCertificationCallback with the boxed result.
     */
    @Override
    @Deprecated
	public void onNeedCertification(final int result) {
		logDebug("needCertificationCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("result", result);
					dispatchMapCallback("needCertificationCallback", map);
				}
			});
		}
	}

	/**
	 * Dispatched as interstitialCloseCallback with a null map; onInterstitialShown uses
	 * interstitialResultCallback instead.
	 */
	@Override
	public void onInterstitialClosed() {
		logDebug("nativeInterstitialCloseCallback");
		((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				dispatchMapCallback("interstitialCloseCallback", null);
			}
		});
	}

	/**
	 * Forwards code and userInfo as gameServiceGetUserInfoCallback.
	 */
	@Override
	public void onGameServiceUserInfo(final int code, final String userInfo) {
		logDebug("gameServiceGetUserInfoCallback---code:" + code + ",userInfo:" + userInfo);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					map.put("userInfo", userInfo);
					dispatchMapCallback("gameServiceGetUserInfoCallback",map);
				}
			});
		}
	}

	/**
	 * Matches onPullCloudArchiveResult minus the value key, sending code, msg and key as
	 * uploadCloudArchiveCallback.
	 */
	@Override
	public void onUploadCloudArchiveResult(final int code, final String msg, final String key) {
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					map.put("msg", msg);
					map.put("key", key);
					dispatchMapCallback("uploadCloudArchiveCallback", map);
				}
			});
		}
	}

	/**
	 * The new width and height go out boxed to Integer under the name changeGlViewSize.
	 */
	@Override
	public void onScreenSizeChanged(final int width, final int height) {
		logDebug("notifyScreenSizeChanged---width:" + width + ",height:" + height);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("width", width);
					map.put("height", height);
					dispatchMapCallback("changeGlViewSize", map);
				}
			});
		}
	}

	/**
	 * Sends moduleName and assetPath as downloadGoogleAssetSuccessCallBack.
	 */
	@Override
	public void onGoogleAssetDownloadSuccess(final String moduleName, final String assetPath) {
		logDebug("downloadGoogleAssetSuccessCallBack");
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				public void run() {
					HashMap<String, Object> map = new HashMap<>();
					map.put("moduleName", moduleName);
					map.put("assetPath", assetPath);
					dispatchMapCallback("downloadGoogleAssetSuccessCallBack", map);
				}
			});
		}
	}

	/**
	 * This is the only handler that checks the host itself for null, as well as its view, before
	 * queueing. When either is missing it logs and returns, and the status is not delivered.
	 */
	@Override
	public void onVideoButtonStatusSet(final int status) {
		logDebug("nativeSetVideoButtonStatus---status:" + status);
		MainGameAct gameAct = ((MainGameAct) ActivityHost.getInstance().getHost());
		// Short-circuit order matters here: gameAct is tested first, so a null host never reaches
		// getGameGLSurfaceView.
		if (gameAct == null || gameAct.getGameGLSurfaceView() == null) {
			logDebug("nativeSetVideoButtonStatus---gameAct or GLSurfaceView is null, return.");
		} else {
			gameAct.getGameGLSurfaceView().queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("status", status);
					dispatchMapCallback("setVideoButtonStatus", map);
				}
			});
		}
	}

	/**
	 * Mirrors onAppEnterForeground, sending onAppEnterBackground with a null map.
	 */
	@Override
	public void onAppEnterBackground() {
        logDebug("onAppEnterBackground");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if(view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    dispatchMapCallback("onAppEnterBackground", null);
                }
            });
        }
	}

	/**
	 * Only logs; neither requestType nor code is passed on to the game.
	 */
	@Override
	public void onPhotoCameraAuthorizationResult(int requestType, int code) {
		logDebug("showPhotoCameraAuthorizationCallback, 暂无需求，暂不实现");
	}

	/**
	 * Sends the boxed adzType as adsClickCallback.
	 */
	@Override
	public void onAdClicked(final int adzType) {
		logDebug("onAdsClick---adzType: " + adzType);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("adzType", adzType);
					dispatchMapCallback("adsClickCallback", map);
				}
			});
		}
	}

    /**
     * Dispatched as receiveDataFromWatchOnConnectCallback with the int state.
     */
    @Override
    public void onWatchConnectStateChanged(final int state) {
        logDebug("receiveMessageConnectStateCallBack");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if(view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("state", state);
                    dispatchMapCallback("receiveDataFromWatchOnConnectCallback", map);
                }
            });
        }
    }

    /**
     * Forwards the received file path as receiveDataFromWatchOnFileCallback.
     */
    @Override
    public void onWatchFileReceived(final String filePath) {
        logDebug("receiveFileFromWatchCallBack");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("filePath", filePath);
                    dispatchMapCallback("receiveDataFromWatchOnFileCallback",map);
                }
            });
        }
    }

    /**
     * Unlike the event handlers, this runs synchronously on the calling thread and uses the return
     * value of dispatchMapCallback for getGameID with no arguments. The answer goes through
     * parseIntSafe, so "7" yields 7 and a null or non-numeric answer yields 0.
     */
    @Override
    public int getState() {
        logDebug("getGameID");
        int resultInt = parseIntSafe(dispatchMapCallback("getGameID", null));
        logDebug("getGameID---result:" + resultInt);
        return resultInt;
    }

	/**
	 * Forwards code and msg as redeemGetCode.
	 */
	@Override
	public void onRedeemCodeResult(final String code, final String msg) {
		logDebug("redeemGetCodeCallback---code:" + code + ",msg:" + msg);
	    GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					map.put("msg", msg);
					dispatchMapCallback("redeemGetCode", map);
				}
			});
		}
	}

    /**
     * Sends the send result code as sendFileToWatchOnSendResultCallBack.
     */
    @Override
    public void onWatchFileSent(final int code) {
        logDebug("sendFileToWatchSendResultCallBack");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("code", code);
                    dispatchMapCallback("sendFileToWatchOnSendResultCallBack", map);
                }
            });
        }
    }

    /**
     * state is a String here, unlike the int states of the watch handlers, and it is dispatched as
     * serverNoUiLoginCallBack.
     */
    @Override
    public void onServerNoUiLogin(final String state) {
        logInfo("serverNoUiLoginCallBack state:" + state);
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("state", state);
                    dispatchMapCallback("serverNoUiLoginCallBack",map);
                }
            });
        }
    }

	/**
	 * Sends the boxed result as checkCertificationedCallback.
	 */
	@Override
	public void onCheckCertificationResult(final int result) {
		logDebug("checkCertificationedCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("result", result);
					dispatchMapCallback("checkCertificationedCallback", map);
				}
			});
		}
	}

    /**
     * Dispatches at once on the calling thread as startRestoreStaticCallback, without going
     * through the GL queue.
     */
    @Override
    public void onRestoreStaticResult(List<Map<String, String>> list) {
        dispatchListCallback("startRestoreStaticCallback", list);
    }

    /**
     * Also dispatched directly on the calling thread, with no log line, as
     * OnlineIsoCountryCodeCallback with a single result key.
     */
    @Override
    public void onCountryCodeResult(String result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        dispatchMapCallback("OnlineIsoCountryCodeCallback", map);
    }

    /**
     * Sends the boolean permission, boxed, as cameraAlbumPermissionCallback.
     */
    @Override
	public void onCameraAlbumPermission(final boolean permission) {
		logDebug("图片相册和拍照获取成功的回调, permission:" + permission);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("permission", permission);
					dispatchMapCallback("cameraAlbumPermissionCallback", map);
				}
			});
		}
	}

    /**
     * Forwards the cancel result code as cancelFileToWatchCancelResultCallBack.
     */
    @Override
    public void onWatchFileCancelled(final int code) {
        logDebug("cancelFileToWatchCancelResultCallBack");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("code", code);
                    dispatchMapCallback("cancelFileToWatchCancelResultCallBack", map);
                }
            });
        }
    }

	/**
	 * Takes the list path again: the SDK list goes to the game as failedOrdersByPlatCallback.
	 */
	@Override
	public void onFailedOrdersResult(final List<Map<String, String>> result) {
		logInfo("getFailedOrdersByPlatCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					dispatchListCallback("failedOrdersByPlatCallback", result);
				}
			});
		}
	}

    /**
     * The long progress value is forwarded as a Long under querySendFileToWatchProgress.
     */
    @Override
    public void onWatchFileSendProgress(final long progress) {
        logDebug("querySendFileToWatchProgress");
        GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("progress", progress);
                    dispatchMapCallback("querySendFileToWatchProgress", map);
                }
            });
        }
    }

	/**
	 * Shares the buyProductCallBack name with onPlatSucceed and onNewOrderStarted. The type key, 4
	 * here, tells the game which of the three sent the event.
	 */
	@Override
	public void onPayFailed(final String orderId, final String errorMsg) {
		logInfo("payFailedCallback---orderId:" + orderId + ",errorMsg:" + errorMsg);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The literal 4 is boxed to Integer, matching the type values 3 and 2 used by
					// the other buyProductCallBack senders.
					map.put("type", 4);
					map.put("orderID", orderId);
					map.put("errorMsg", errorMsg);
					dispatchMapCallback("buyProductCallBack", map);
				}
			});
		}
	}

	/**
	 * Sends the user info string as loginGetUserInfoCallback, separate from the loginCallback that
	 * onLoginResult sends.
	 */
	@Override
	public void onLoginUserInfo(final String userInfo) {
		logDebug("loginGetUserInfoCallback, userInfo:"+userInfo);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
        if(view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userInfo", userInfo);
                    dispatchMapCallback("loginGetUserInfoCallback", map);
                }
            });
        }
    }

	/**
	 * ecpm is a double and reaches the game boxed as Double under AdECPMCallBack, alongside the
	 * boxed adzType.
	 */
	@Override
	public void onAdEcpm(final int adzType, final double ecpm) {
		logDebug("adECPMCallBack adzType:" + adzType + " ecpm:" + ecpm);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("adzType", adzType);
					map.put("ecpm", ecpm);
					dispatchMapCallback("AdECPMCallBack", map);
				}
			});
		}
	}

	/**
	 * Sends buyProductCallBack with type 3, so all three senders of that name build maps with the
	 * same keys: type, orderID and errorMsg.
	 */
	@Override
	public void onPlatSucceed(final String orderId, final String json) {
		logInfo("platSucceedCallback---orderId:" + orderId + ",json:" + json);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", 3);
					map.put("orderID", orderId);
					// The json text goes under errorMsg, the same key onPayFailed uses for its
					// errorMsg argument.
					map.put("errorMsg", json);
					dispatchMapCallback("buyProductCallBack", map);
				}
			});
		}
	}

	/**
	 * Seven values go out as locationCallback. lat and lng are doubles boxed to Double, and the
	 * string fields pass through as given, including null, which HashMap accepts as a value.
	 */
	@Override
	public void onLocationResult(final int type, final String country, final String state, final String city, final String subLocality, final double lat, final double lng) {
		logDebug("locationCallback---type:" + type + ",country:" + country + ",state:" + state + ",city:" + city + ",subLocality:" + subLocality + ",lat:" + lat + ",lng:" + lng);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if(view != null) {
			view.queueEvent(new Runnable() {
	    		@Override
	    		public void run() {
	    			HashMap<String, Object> map = new HashMap<String, Object>();
	    			map.put("type", type);
	    			map.put("country", country);
	    			map.put("state", state);
	    			map.put("city", city);
	    			map.put("subLocality", subLocality);
	    			map.put("lat", lat);
	    			map.put("lng", lng);
	    			dispatchMapCallback("locationCallback",map);
	    		}
	    	});
		}
	}

	/**
	 * The deprecated entry is still forwarded, as videoShow with the videoFlag.
	 */
	@Override
	@Deprecated
    public void onVideoShown(final int videoFlag) {
        logDebug("videoShow---videoFlag:" + videoFlag);
        ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("videoFlag", videoFlag);
                dispatchMapCallback("videoShow", map);
            }
        });
    }

	/**
	 * Forwards the boxed result as interstitialResultCallback.
	 */
	@Override
	public void onInterstitialShown(final int result) {
		logDebug("showInterstitialResultCallback---result:" + result);
		((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("result", result);
				dispatchMapCallback("interstitialResultCallback", map);
			}
		});
	}

	/**
	 * Takes the list path: the SDK list goes out as fixOrdersByPlatCallback.
	 */
	@Override
	public void onFixOrdersResult(final List<Map<String, String>> result) {
		logInfo("getFixOrdersByPlatCallback---result:" + result);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					dispatchListCallback("fixOrdersByPlatCallback", result);
				}
			});
		}
	}

	/**
	 * Forwards the code string as checkTestModeCallback.
	 */
	@Override
	public void onTestModeChecked(final String code) {
		logDebug("checkTestModeCallback---code:" + code);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", code);
					dispatchMapCallback("checkTestModeCallback", map);
				}
			});
		}
	}

	/**
	 * Sends buyProductCallBack with type 2, keeping the same three keys that the other two senders
	 * of that name use.
	 */
	@Override
	public void onNewOrderStarted(final String orderId) {
		logInfo("startNewOrderCallback, orderId:"+orderId);
		GLSurfaceView view = ((MainGameAct) ActivityHost.getInstance().getHost()).getGameGLSurfaceView();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", 2);
					map.put("orderID", orderId);
					// An empty string rather than null keeps errorMsg present and non-null for the
					// game.
					map.put("errorMsg", "");
					dispatchMapCallback("buyProductCallBack", map);
				}
			});
		}
	}

}
