/*
 * Holds a lookup table from English spec keys to Chinese display labels for car specification
 * fields, many labels carrying their unit in parentheses. The static block fills the table once,
 * when the class is first initialised, and getChineseName reads it, returning null when nothing
 * matches. The map is public, static and not final, so other code can add, replace or remove
 * entries, and getChineseName sees those changes.
 */
package com.gallavo.common.util;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

/**
 * 车型参数名称
 */
public class CarSpecNames {
    /**
     * ArrayMap stores its keys in arrays ordered by hash code, so iterating it does not follow the
     * order of the put calls below; code that lists specs in display order cannot take that order
     * from this map.
     */
    public static Map<String, String> SPEC_NAMES = new ArrayMap<>();

    static {
        // Overall vehicle specs: class, engine summary, launch time, price, dimensions,
        // performance, fuel use, clearance, warranty and capacities.
        SPEC_NAMES.put("genre", "级别");
        SPEC_NAMES.put("engine", "发动机");
        SPEC_NAMES.put("marketTime", "上市时间");
        //厂商指导价
        SPEC_NAMES.put("manufacturerPrice", "厂商指导价");
        SPEC_NAMES.put("gearBox", "变速箱");
        SPEC_NAMES.put("size", "长*宽*高（mm）");
        SPEC_NAMES.put("bodyWork", "车身结构");
        SPEC_NAMES.put("maxSpeed", "最高车速（km/h）");
        SPEC_NAMES.put("officialAcceleration", "官方0-100km/h加速（s）");
        SPEC_NAMES.put("measuredAcceleration", "实测0-100km/h加速（s）");
        SPEC_NAMES.put("measuredBraking", "实测100-0km/h制动（m）");
        SPEC_NAMES.put("measuredFuelConsumption", "实测油耗（L/100km)");
        SPEC_NAMES.put("fuelConsumption", "工信部综合油耗");
        // groundClearance is the measured clearance and miniGroundClearance the minimum one; they
        // are separate keys with separate labels.
        SPEC_NAMES.put("groundClearance", "实测离地间隙（mm）");
        SPEC_NAMES.put("qualityAssurance", "整车质保");
        SPEC_NAMES.put("wheelbase", "轴距（mm）");
        SPEC_NAMES.put("frontTrack", "前轮距（mm）");
        SPEC_NAMES.put("rearTrack", "后轮距（mm）");
        SPEC_NAMES.put("miniGroundClearance", "最小离地间隙（mm）");
        SPEC_NAMES.put("allWeight", "整备质量（kg）");
        SPEC_NAMES.put("tankVolume", "油箱容积（L）");
        SPEC_NAMES.put("luggageVolume", "行李厢容积（L）");

        // Engine, transmission, drive, suspension, steering, body, brake and tyre specs.
        SPEC_NAMES.put("engineType", "发动机型号");
        // Displacement has two keys, one in millilitres and one in litres, so a caller must use
        // the key that matches the unit of its value.
        SPEC_NAMES.put("displacementML", "排量（mL）");
        SPEC_NAMES.put("displacementL", "排量（L）");
        SPEC_NAMES.put("inlet", "进气形式");
        SPEC_NAMES.put("cylinderArrangement", "气缸排列形式");
        SPEC_NAMES.put("cylinderNum", "气缸数（个）");
        SPEC_NAMES.put("cylinderValves", "每缸气门数（个）");
        SPEC_NAMES.put("reductionRatio", "压缩比例");
        SPEC_NAMES.put("valveTrain", "配气机构");
        SPEC_NAMES.put("bore", "缸径（mm）");
        SPEC_NAMES.put("pistonTravel", "行程（mm）");
        SPEC_NAMES.put("maxHorsepower", "最大马力（Ps）");
        SPEC_NAMES.put("maxPower", "最大功率（kW）");
        SPEC_NAMES.put("maxPowerspeed", "最大功率转速（rpm）");
        SPEC_NAMES.put("maxTorque", "最大扭矩（N`m）");
        SPEC_NAMES.put("maxTorquespeed", "最大扭矩转速（rpm）");
        SPEC_NAMES.put("engineSpecialtech", "发动机特有技术");
        SPEC_NAMES.put("fuelForm", "燃料形式");
        SPEC_NAMES.put("fuelMark", "燃油标号");
        SPEC_NAMES.put("fuelSupply", "供油方式");
        SPEC_NAMES.put("cylinderHeadmaterial", "缸盖材料");
        SPEC_NAMES.put("cylinderBlockmaterial", "缸体材料");
        SPEC_NAMES.put("environmentalStandard", "环保标准");
        SPEC_NAMES.put("shiftNum", "档位个数");
        SPEC_NAMES.put("gearboxType", "变速箱类型");
        SPEC_NAMES.put("drivingMode", "驱动方式");
        SPEC_NAMES.put("fourwheelDrive", "四驱形式");
        SPEC_NAMES.put("centralDifferential", "中央差速器结构");
        SPEC_NAMES.put("frontSuspension", "前悬架类型");
        SPEC_NAMES.put("rearSuspension", "后悬架类型");
        SPEC_NAMES.put("powerType", "助力类型");
        SPEC_NAMES.put("bodyStructure", "车体结构");
        SPEC_NAMES.put("frontBrake", "前制动器类型");
        SPEC_NAMES.put("rearBrake", "后制动器类型");
        SPEC_NAMES.put("parkingType", "驻车制动类型");
        SPEC_NAMES.put("frontTire", "前轮胎规格");
        SPEC_NAMES.put("rearTire", "后轮胎规格");
        SPEC_NAMES.put("spareTire", "备胎规格");

        // Safety and chassis-control features; several labels list common abbreviations for the
        // system in parentheses.
        SPEC_NAMES.put("abs", "ABS防抱死");
        SPEC_NAMES.put("brakeDistribution", "制动力分配（EBD/CBC等）");
        SPEC_NAMES.put("brakeAssist", "刹车辅助（EBA/BAS/BA等）");
        SPEC_NAMES.put("tractionControl", "牵引力控制（ASR/TCS/TRC等）");
        SPEC_NAMES.put("stabilityControl", "车身稳定控制（ESC/ESP/DSC等）");
        SPEC_NAMES.put("variableSuspension", "可变悬架");
        SPEC_NAMES.put("airSuspension", "空气悬架");
        SPEC_NAMES.put("electroSuspension", "电磁感应悬架");
        SPEC_NAMES.put("variableSteeringratio", "可变转向比");
        SPEC_NAMES.put("frontDifferentiallock", "前桥限滑差速器/差速锁");
        SPEC_NAMES.put("centralDifferentiallock", "中央差速器锁止功能");
        SPEC_NAMES.put("rearDifferentiallock", "后桥限滑差速器/差速锁");
    }

    /**
     * Returns the label for a key, or null when the key is empty or not in the table.
     */
    public static String getChineseName(String englishKey) {
        String chineseName = null;
        // TextUtils.isEmpty is true for both null and "", so neither reaches the loop.
        if (TextUtils.isEmpty(englishKey)) {
            return null;
        }
        // A linear scan with a case-sensitive equals, giving the same result as SPEC_NAMES.get for
        // a non-empty key: "engine" yields 发动机, while "Engine" matches no entry and leaves
        // chineseName null.
        for (Map.Entry<String, String> entry : SPEC_NAMES.entrySet()) {
            if (englishKey.equals(entry.getKey())) {
                chineseName = entry.getValue();
                break;
            }
        }
        return chineseName;
    }
}
