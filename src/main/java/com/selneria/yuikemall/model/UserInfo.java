/*
 * Labels a user's gender code: getGenderLabel maps codes 1, 2 and 3 to fixed Chinese labels and
 * returns null for any other code, including 0.
 */
package com.selneria.yuikemall.model;

public class UserInfo extends LongCodeModel {
	
	private static final long serialVersionUID = 5530093726903313648L;
	
	public String getGenderLabel() {
		long gender_code = this.getGender();
		String gender_string;
		if (gender_code == 2) gender_string = "帅哥";
		else if (gender_code == 1) gender_string = "美女";
		else if (gender_code == 3) gender_string = "辣妈";
		else gender_string = null;
		return gender_string;
	}

}
