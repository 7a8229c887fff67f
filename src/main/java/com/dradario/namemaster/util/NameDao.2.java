package com.dradario.namemaster.util;

import com.dradario.namemaster.dao.ChinaCalendar;
import com.dradario.namemaster.dao.Strength;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no fields, so calls share no state between them.
 */
public class NameDao {

    /**
     * Works out the five-element (wuxing) strength profile of a birth chart from its
     * heavenly stems and earthly branches, weighted by the month branch.
     */
    public Strength wuxingStrength(ChinaCalendar cal) {
        Strength strength = new Strength();
        // Index order is year, month, day, hour; the offset scan and the support patterns below
        // both treat index 1 as the month pillar.
        String[] gan = new String[]{cal.getNianGanStr(), cal.getYueGanStr(), cal.getRiGanStr(), cal.getShiGanStr()};
        String[] zhi = new String[]{cal.getNianZhiStr(), cal.getYueZhiStr(), cal.getRiZhiStr(), cal.getShiZhiStr()};

        // Same value as zhi[1]; it decides how some branches split their weight and picks the
        // final seasonal multiplier.
        String monthZhi = cal.getYueZhiStr();
        float woodStrength = 0.0F;
        float fireStrength = 0.0F;
        float earthStrength = 0.0F;
        float goldStrength = 0.0F;
        float waterStrength = 0.0F;

        // Each stem adds exactly 1 to its element, so stems count for far less than branches,
        // which add 4 to 7 each.
        for (String g : gan) {
            if ("甲乙".indexOf(g) != -1) {
                woodStrength += 1.0F;
            } else if ("丙丁".indexOf(g) != -1) {
                fireStrength += 1.0F;
            } else if ("戊己".indexOf(g) != -1) {
                earthStrength += 1.0F;
            } else if ("庚辛".indexOf(g) != -1) {
                goldStrength += 1.0F;
            } else if ("壬癸".indexOf(g) != -1) {
                waterStrength += 1.0F;
            }
        }

        List<String> notAppear = new ArrayList<>();
        if (woodStrength == 0.0F) {
            notAppear.add("wood");
        } else if (fireStrength == 0.0F) {
            notAppear.add("fire");
        } else if (earthStrength == 0.0F) {
            notAppear.add("earth");
        } else if (goldStrength == 0.0F) {
            notAppear.add("gold");
        } else if (waterStrength == 0.0F) {
            notAppear.add("water");
        }

        String currentGan;
        // Pure branches add 5 to one element; the others spread their weight over two or three
        // elements.
        for (String z : zhi) {
            if ("子".equals(z)) {
                waterStrength += 5.0F;
            } else if ("丑".equals(z)) {
                // For this branch and the other month-dependent ones, the month branch only
                // changes the split, e.g. with 亥 or 子 as month this branch gives water 3 and gold
                // 2.
                if ("亥子".indexOf(monthZhi) != -1) {
                    waterStrength += 3.0F;
                    goldStrength += 2.0F;
                } else if ("丑".equals(monthZhi)) {
                    waterStrength += 2.0F;
                    goldStrength += 2.0F;
                    earthStrength += 3.0F;
                } else if ("申酉".indexOf(monthZhi) != -1) {
                    waterStrength += 2.0F;
                    goldStrength += 2.0F;
                    earthStrength += 2.0F;
                } else {
                    waterStrength += 1.0F;
                    goldStrength += 2.0F;
                    earthStrength += 3.0F;
                }
            } else if ("寅".equals(z)) {
                woodStrength += 3.0F;
                fireStrength += 2.0F;
                earthStrength += 1.0F;
            } else if ("卯".equals(z)) {
                woodStrength += 5.0F;
            } else if ("辰".equals(z)) {
                if ("亥子".indexOf(monthZhi) != -1) {
                    waterStrength += 3.0F;
                    woodStrength += 2.0F;
                } else if ("丑".equals(monthZhi)) {
                    waterStrength += 2.0F;
                    woodStrength += 2.0F;
                    earthStrength += 3.0F;
                } else if ("申酉".indexOf(monthZhi) != -1) {
                    waterStrength += 2.0F;
                    woodStrength += 2.0F;
                    earthStrength += 2.0F;
                } else {
                    waterStrength += 1.0F;
                    woodStrength += 2.0F;
                    earthStrength += 3.0F;
                }
            } else if ("巳".equals(z)) {
                fireStrength += 3.0F;
                earthStrength += 2.0F;
                goldStrength += 1.0F;
            } else if ("午".equals(z)) {
                fireStrength += 4.0F;
                earthStrength += 2.0F;
            } else if ("末".equals(z)) {
                if ("巳午末".indexOf(monthZhi) != -1) {
                    fireStrength += 4.0F;
                    earthStrength += 2.0F;
                } else if ("戌".equals(monthZhi)) {
                    fireStrength += 3.0F;
                    earthStrength += 3.0F;
                } else if ("辰".equals(monthZhi)) {
                    fireStrength += 1.0F;
                    earthStrength += 3.0F;
                    woodStrength += 2.0F;
                } else {
                    fireStrength += 2.0F;
                    earthStrength += 3.0F;
                    woodStrength += 1.0F;
                }
            } else if ("申".equals(z)) {
                goldStrength += 3.0F;
                waterStrength += 2.0F;
                earthStrength += 1.0F;
            } else if ("酉".equals(z)) {
                goldStrength += 5.0F;
            } else if ("戌".equals(z)) {
                if ("巳午末".indexOf(monthZhi) != -1) {
                    fireStrength += 4.0F;
                    earthStrength += 2.0F;
                } else if ("申酉".indexOf(monthZhi) != -1) {
                    fireStrength += 2.0F;
                    earthStrength += 2.0F;
                    goldStrength += 2.0F;
                } else if ("戌".equals(monthZhi)) {
                    fireStrength += 3.0F;
                    earthStrength += 3.0F;
                } else if ("亥子丑辰".indexOf(monthZhi) != -1) {
                    fireStrength += 1.0F;
                    earthStrength += 3.0F;
                    goldStrength += 2.0F;
                } else {
                    fireStrength += 2.0F;
                    earthStrength += 3.0F;
                    goldStrength += 1.0F;
                }
            } else if ("亥".equals(z)) {
                waterStrength += 4.0F;
                woodStrength += 2.0F;
            }
        }

        // Distance between a stem and the nearest branch that roots it; a root in the month branch counts as 4
        int woodOffset = -1;
        int fireOffset = -1;
        int earthOffset = -1;
        int goldOffset = -1;
        int waterOffset = -1;

        int i;
        int j;
        String currentZhi;
        // Offsets are per element, not per stem. The first supporting branch found while scanning
        // stems, then branches, fixes the offset. After that, only a supporting month branch can
        // replace it, with 4. Example: 甲 in the year stem, 亥 in the day branch and no supporting
        // month branch gives |0 - 2| = 2. If the month branch is 卯, the result is 4. The offset
        // stays -1 when the element has no stem or no supporting branch.
        for (i = 0; i < 4; ++i) {
            currentGan = gan[i];

            for (j = 0; j < 4; ++j) {
                currentZhi = zhi[j];
                if ("甲乙".indexOf(currentGan) != -1) {
                    if ("寅卯辰末亥".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            woodOffset = 4;
                        }

                        if (woodOffset == -1) {
                            woodOffset = Math.abs(i - j);
                        }
                    }
                } else if ("丙丁".indexOf(currentGan) != -1) {
                    if ("寅巳午末戌".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            fireOffset = 4;
                        }

                        if (fireOffset == -1) {
                            fireOffset = Math.abs(i - j);
                        }
                    }
                } else if ("戊己".indexOf(currentGan) != -1) {
                    if ("丑寅巳末申戌".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            earthOffset = 4;
                        }

                        if (earthOffset == -1) {
                            earthOffset = Math.abs(i - j);
                        }
                    }
                } else if ("庚辛".indexOf(currentGan) != -1) {
                    if ("丑巳申酉戌".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            goldOffset = 4;
                        }

                        if (goldOffset == -1) {
                            goldOffset = Math.abs(i - j);
                        }
                    }
                } else if ("壬癸".indexOf(currentGan) != -1) {
                    if ("子丑辰申亥".indexOf(currentZhi) != -1) {
                        if (j == 1) {
                            waterOffset = 4;
                        }

                        if (waterOffset == -1) {
                            waterOffset = Math.abs(i - j);
                        }
                    }
                }
            }
        }

        // The deduction is taken once per stem, so two stems of one element pay it twice. Offset 1
        // costs 0.5, 2 costs 1 and 3 costs 2. Offsets 0, 4 and -1 cost nothing. Example: wood at 7
        // with two wood stems at offset 3 gives 7 - 2 - 2 = 3.
        for (String g : gan) {
            if ("甲乙".indexOf(g) != -1) {
                if (woodOffset == 1) {
                    // 0.5 is exact in both float and double, so the round trip through double
                    // gives the same result as a plain float subtraction.
                    woodStrength = (float) ((double) woodStrength - 0.5D);
                } else if (woodOffset == 2) {
                    woodStrength -= 1.0F;
                } else if (woodOffset == 3) {
                    woodStrength -= 2.0F;
                }

                // The clamp runs after each stem's deduction, so a later stem starts from 0 rather
                // than from a negative value.
                if (!(woodStrength > 0.0F)) {
                    woodStrength = 0.0F;
                }
            } else if ("丙丁".indexOf(g) != -1) {
                if (fireOffset == 1) {
                    fireStrength = (float) ((double) fireStrength - 0.5D);
                } else if (fireOffset == 2) {
                    fireStrength -= 1.0F;
                } else if (fireOffset == 3) {
                    fireStrength -= 2.0F;
                }

                if (!(fireStrength > 0.0F)) {
                    fireStrength = 0.0F;
                }
            } else if ("戊己".indexOf(g) != -1) {
                if (earthOffset == 1) {
                    earthStrength = (float) ((double) earthStrength - 0.5D);
                } else if (earthOffset == 2) {
                    earthStrength -= 1.0F;
                } else if (earthOffset == 3) {
                    earthStrength -= 2.0F;
                }

                if (!(earthStrength > 0.0F)) {
                    earthStrength = 0.0F;
                }
            } else if ("庚辛".indexOf(g) != -1) {
                if (goldOffset == 1) {
                    goldStrength = (float) ((double) goldStrength - 0.5D);
                } else if (goldOffset == 2) {
                    goldStrength -= 1.0F;
                } else if (goldOffset == 3) {
                    goldStrength -= 2.0F;
                }

                if (!(goldStrength > 0.0F)) {
                    goldStrength = 0.0F;
                }
            } else if ("壬癸".indexOf(g) != -1) {
                if (waterOffset == 1) {
                    waterStrength = (float) ((double) waterStrength - 0.5D);
                } else if (waterOffset == 2) {
                    waterStrength -= 1.0F;
                } else if (waterOffset == 3) {
                    waterStrength -= 2.0F;
                }

                if (!(waterStrength > 0.0F)) {
                    waterStrength = 0.0F;
                }
            }
        }

        // Patterns of adjacent supporting branches that spare a missing element its penalty
        String[] continuousArray = new String[]{"1100", "0110", "0011", "1110", "0111", "1111"};
        // Each pattern position is a pillar in year, month, day, hour order. Only runs of two or
        // more adjacent supporting branches count, so "1010" and "1001" are not listed.
        List<String> continuousList = Arrays.asList(continuousArray);

        for (String element : notAppear) {
            String continuous;
            if ("wood".equals(element)) {
                continuous = "";
                String[] branches = zhi;
                // Reuses i and j from the offset scan; their earlier values are not needed past
                // this point.
                j = zhi.length;

                for (i = 0; i < j; ++i) {
                    currentZhi = branches[i];
                    // Builds one character per pillar. Example: 寅 in the year and 卯 in the month
                    // with no other support gives "1100", which is listed, so no penalty applies.
                    if ("寅卯辰末亥".indexOf(currentZhi) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                // The penalty of 1 is taken only from a positive strength; a strength of 0 stays
                // 0.
                if (continuousList.indexOf(continuous) == -1) {
                    if (woodStrength > 0.0F) {
                        woodStrength -= 1.0F;
                    } else {
                        woodStrength = 0.0F;
                    }
                }
            } else if ("fire".equals(element)) {
                continuous = "";
                String[] branches = zhi;
                j = zhi.length;

                for (i = 0; i < j; ++i) {
                    currentZhi = branches[i];
                    if ("寅巳午末戌".indexOf(currentZhi) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (fireStrength > 0.0F) {
                        fireStrength -= 1.0F;
                    } else {
                        fireStrength = 0.0F;
                    }
                }
            } else if ("earth".equals(element)) {
                continuous = "";
                String[] branches = zhi;
                j = zhi.length;

                for (i = 0; i < j; ++i) {
                    currentZhi = branches[i];
                    if ("丑寅巳末申戌".indexOf(currentZhi) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (earthStrength > 0.0F) {
                        earthStrength -= 1.0F;
                    } else {
                        earthStrength = 0.0F;
                    }
                }
            } else if ("gold".equals(element)) {
                continuous = "";
                String[] branches = zhi;
                j = zhi.length;

                for (i = 0; i < j; ++i) {
                    currentZhi = branches[i];
                    if ("丑巳申酉戌".indexOf(currentZhi) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (goldStrength > 0.0F) {
                        goldStrength -= 1.0F;
                    } else {
                        goldStrength = 0.0F;
                    }
                }
            } else if ("water".equals(element)) {
                continuous = "";
                String[] branches = zhi;
                j = zhi.length;

                for (i = 0; i < j; ++i) {
                    currentZhi = branches[i];
                    if ("子丑辰申亥".indexOf(currentZhi) != -1) {
                        continuous = continuous + "1";
                    } else {
                        continuous = continuous + "0";
                    }
                }

                if (continuousList.indexOf(continuous) == -1) {
                    if (waterStrength > 0.0F) {
                        waterStrength -= 1.0F;
                    } else {
                        waterStrength = 0.0F;
                    }
                }
            }
        }

        // Multipliers scale only positive strengths. A month branch not named in any branch of the
        // chain leaves the value unchanged. Example: wood at 6 becomes 12 in a 寅 month and 3 in a
        // 申 month.
        if (woodStrength > 0.0F) {
            if ("寅卯".indexOf(monthZhi) != -1) {
                woodStrength *= 2.0F;
            } else if ("辰".equals(monthZhi)) {
                woodStrength *= 1.6F;
            } else if ("亥子".indexOf(monthZhi) != -1) {
                woodStrength *= 1.5F;
            } else if ("巳午".indexOf(monthZhi) != -1) {
                woodStrength *= 0.8F;
            } else if ("末戌丑".indexOf(monthZhi) != -1) {
                woodStrength *= 0.7F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                woodStrength *= 0.5F;
            }
        }

        if (fireStrength > 0.0F) {
            if ("巳午".indexOf(monthZhi) != -1) {
                fireStrength *= 2.0F;
            } else if ("末".equals(monthZhi)) {
                fireStrength *= 1.6F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                fireStrength *= 1.5F;
            } else if ("辰戌".indexOf(monthZhi) != -1) {
                fireStrength *= 0.8F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                fireStrength *= 0.7F;
            } else if ("亥子丑".indexOf(monthZhi) != -1) {
                fireStrength *= 0.5F;
            }
        }

        // Earth has no 1.6 step; all four branches listed first double it.
        if (earthStrength > 0.0F) {
            if ("辰末戌丑".indexOf(monthZhi) != -1) {
                earthStrength *= 2.0F;
            } else if ("巳午".indexOf(monthZhi) != -1) {
                earthStrength *= 1.5F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                earthStrength *= 0.8F;
            } else if ("亥子".indexOf(monthZhi) != -1) {
                earthStrength *= 0.7F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                earthStrength *= 0.5F;
            }
        }

        if (goldStrength > 0.0F) {
            if ("申酉".indexOf(monthZhi) != -1) {
                goldStrength *= 2.0F;
            } else if ("辰戌丑".indexOf(monthZhi) != -1) {
                goldStrength *= 1.5F;
            } else if ("亥子".indexOf(monthZhi) != -1) {
                goldStrength *= 0.8F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                goldStrength *= 0.7F;
            } else if ("巳午末".indexOf(monthZhi) != -1) {
                goldStrength *= 0.5F;
            }
        }

        if (waterStrength > 0.0F) {
            if ("亥子".indexOf(monthZhi) != -1) {
                waterStrength *= 2.0F;
            } else if ("丑".equals(monthZhi)) {
                waterStrength *= 1.6F;
            } else if ("申酉".indexOf(monthZhi) != -1) {
                waterStrength *= 1.5F;
            } else if ("寅卯".indexOf(monthZhi) != -1) {
                waterStrength *= 0.8F;
            } else if ("巳午".indexOf(monthZhi) != -1) {
                waterStrength *= 0.7F;
            } else if ("辰末戌".indexOf(monthZhi) != -1) {
                waterStrength *= 0.5F;
            }
        }

        // Values are returned unrounded and unnormalised, so they are not shares of a total.
        strength.setEarthStrength(earthStrength);
        strength.setFireStrength(fireStrength);
        strength.setGoldStrength(goldStrength);
        strength.setWaterStrength(waterStrength);
        strength.setWoodStrength(woodStrength);
        return strength;
    }

}
