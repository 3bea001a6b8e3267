/*
 * Holds one direct top-up entry as four strings (an image URL, a description, a mode and par) with
 * plain accessors. It does not extend TResultSet, so it has no error status.
 */
package com.valsalix.sports.network.bean;

/**
 * 直接充值
 *
 */
public class RechargeControl {
		protected String imgUrl;
		protected String rechargeDes;
		protected String mode;
		protected String par;
		public String getImgUrl() {
			return imgUrl;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getRechargeDes() {
			return rechargeDes;
		}
		public void setRechargeDes(String rechargeDes) {
			this.rechargeDes = rechargeDes;
		}
		public String getMode() {
			return mode;
		}
		public void setMode(String mode) {
			this.mode = mode;
		}
		public String getPar() {
			return par;
		}
		public void setPar(String par) {
			this.par = par;
		}
		
		
}
