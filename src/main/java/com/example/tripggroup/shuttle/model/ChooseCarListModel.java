/*
 * Wraps a car-selection response: a code, a message and a result string beside a list of parent
 * car models, each of which carries its own child options. Unlike the models it holds, this class
 * does not implement Serializable, and its list stays null until setParentCarListModel is called.
 */
package com.example.tripggroup.shuttle.model;

import java.util.List;

/*
 *
 *描述:选车列表实体对象
 */
public class ChooseCarListModel {
    private String Code;
    private String Message;
    private String Result;
    private List<ParentCarListModel> parentCarListModel;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public List<ParentCarListModel> getParentCarListModel() {
        return parentCarListModel;
    }

    public void setParentCarListModel(List<ParentCarListModel> parentCarListModel) {
        this.parentCarListModel = parentCarListModel;
    }
}
