package se.dravavia.tesapp.data.models;

import g.b.a4.l_2;
import g.b.h_2;
import g.b.t2;

public class AlarmForward extends t2 implements h_2 {

    public String AlarmId;
    public String ColleagueId;

    public String getAlarmId() {
        return realmGet$AlarmId();
    }

    public String getColleagueId() {
        return realmGet$ColleagueId();
    }

    public AlarmForward() {
        if (this instanceof l_2) {
            ((l_2) this).r();
        }
    }

    public AlarmForward(String alarmId, String colleagueId) {
        if (this instanceof l_2) {
            ((l_2) this).r();
        }
        realmSet$AlarmId(alarmId);
        realmSet$ColleagueId(colleagueId);
    }

    @Override
    public String realmGet$AlarmId() {
        return AlarmId;
    }

    @Override
    public String realmGet$ColleagueId() {
        return ColleagueId;
    }

    @Override
    public void realmSet$AlarmId(String AlarmId1) {
        this.AlarmId = AlarmId1;
    }

    @Override
    public void realmSet$ColleagueId(String ColleagueId1) {
        this.ColleagueId = ColleagueId1;
    }
}
