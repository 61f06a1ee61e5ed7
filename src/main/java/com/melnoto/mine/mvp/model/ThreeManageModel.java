/*
 * Implements the Model side of the third-party account contract, whose methods take a profile
 * type, an open id, an access token or account details, and a ThreeManageListen. Each method body
 * here is empty: it returns at once, sends no request and never calls the ThreeManageListen it
 * receives.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.mvp.contract.ThreeManageContract;

public class ThreeManageModel implements ThreeManageContract.Model {

    @Override
    public void thirdPartLoginRegister(String profiletype, String openId, String accessToken, String mobile, String registerCode, String password, String confirmPwd, ThreeManageListen threeManageListen) {


    }

    @Override
    public void thirdPartLogin(String profiletype,String openId,String accessToken,ThreeManageListen threeManageListen) {

    }

    @Override
    public void thirdPartLoginBind(String profiletype, String openId, String accessToken, String type, String account, String password, ThreeManageListen threeManageListen) {

    }

    @Override
    public void thirdPartList(ThreeManageListen threeManageListen) {

    }

    @Override
    public void bindThirdPart(String profiletype, String openId, String accessToken, ThreeManageListen threeManageListen) {

    }

    @Override
    public void unbindThirdPart(String id, ThreeManageListen threeManageListen) {

    }
}
