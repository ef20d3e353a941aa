/*
 * Keeps one shared instance of the ad texts. Its fields are public and mutable, so a change made
 * through getResources shows everywhere they are read.
 */
package com.tnkfactory.ad.rwd;

/**
 * The texts the ad items show. {unit}, {attend} and {left_hour} are filled in by the caller.
 */
public class AdResources {
	/**
	 * Created eagerly with the class, so getResources never returns null.
	 */
	private static final AdResources resources = new AdResources();

	public String error_no_adv = "광고가 존재하지 않습니다.";
	public String error_no_pub = "매체 정보가 올바르지 않습니다.";
	public String error_already_paid = "이미 적립된 광고입니다.";
	public String error_invalid_device = "참여할 수 없는 기기입니다.";
	public String error_inconsistent = "광고 정보가 일치하지 않습니다.";
	public String error_no_pay_condition = "적립 조건을 충족하지 않았습니다.";
	public String error_no_history = "참여 이력이 없습니다.";
	public String error_not_yet_attend_time = "{left_hour}시간 후에 출석할 수 있습니다.";
	public String error_system = "시스템 오류입니다. 잠시 후 다시 이용해주세요.";
	public String error_not_installed_through_market = "마켓을 통해 설치한 앱만 참여할 수 있습니다.";
	public String detail_view_video = "동영상을 끝까지 시청하세요.";
	public String detail_app_run = "앱을 실행하고 참여하면 {unit}이(가) 적립됩니다.";
	public String detail_app_inst = "앱을 설치하고 실행하면 {unit}이(가) 적립됩니다.";
	public String detail_app_inst_auto = "앱을 설치하면 {unit}이(가) 자동으로 적립됩니다.";
	public String detail_app_click = "광고를 클릭하면 적립됩니다.";
	public String detail_app_attend = "{attend}일 출석하면 적립됩니다.";
	public String info_check_run = "앱을 실행하여 참여를 확인합니다.";
	/**
	 * Used as the positive button of AppIdentity.showAlert's one-argument form.
	 */
	public String confirm = "확인";
	public String cancel = "취소";

	/**
	 * Returns the same instance every time, so edits to it last for the whole process.
	 */
	public static AdResources getResources() {
		return resources;
	}
}
